/*
 * Extra detail for a user-state change: kickoff lets a listener tell a forced logout from a normal
 * one.
 */
package sg.bigo.entframework.user;

public class UserStateInfo {
    public boolean kickoff;

    public UserStateInfo(final boolean kickoff) {
        this.kickoff = kickoff;
    }

    @Override
    public String toString() {
        return "UserStateInfo{" +
                "kickoff=" + kickoff +
                '}';
    }
}
