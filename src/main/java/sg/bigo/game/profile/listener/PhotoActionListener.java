package sg.bigo.game.profile.listener;

/**
 * The choices of the change-photo sheet.
 */
public interface PhotoActionListener {
    void onTakePhoto();

    void onSelectAlbum();

    void onSelectLocalAvatar();

    void onCancel();
}
