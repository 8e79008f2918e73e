package sg.bigo.entframework.user;

/**
 * EntBaseActivity registers in onStart and unregisters in onStop, so only started activities get
 * these calls.
 */
public interface UserStateListener {
    /**
     * @param curUserState  当前登录态
     * @param preUserState  之前登录态
     * @param userStateInfo 更多状态信息如踢下线
     */
    void onUserStateChanged(final int curUserState, final int preUserState, final UserStateInfo userStateInfo);
}
