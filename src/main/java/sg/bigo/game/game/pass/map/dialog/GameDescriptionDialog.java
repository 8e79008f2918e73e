/*
 * Shows a game description dialog 300 dp wide, with a localized text and up to three images taken
 * from a GameDescBean. newInstance stores the bean in the fragment arguments, and initArgs reads
 * it back into mDescriptionBean. bindView then fills the views from that bean, and leaves them
 * unfilled when it is null. A tap on the root view dismisses the dialog.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.bean.GameDescBean;
import sg.bigo.game.game.utils.LocalizedString;
import sg.bigo.game.image.CommonImageView;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.game.ui.dialog.BaseDialog;

public class GameDescriptionDialog extends BaseDialog {

    private static final String KEY_GAME_DESCRIPTION_DATA = "key_game_description_data";
    private CommonImageView mDesImageView1;
    private CommonImageView mDesImageView2;
    private CommonImageView mDesImageView3;
    private TextView mDescriptionView;
    private GameDescBean mDescriptionBean;

    /**
     * Keeps the bean in the arguments Bundle rather than in a field, so it is available again
     * whenever the dialog is rebuilt from its arguments.
     */
    public static GameDescriptionDialog newInstance(GameDescBean bean) {
        GameDescriptionDialog descriptionDialog = new GameDescriptionDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GAME_DESCRIPTION_DATA, bean);

        descriptionDialog.setArguments(bundle);

        return descriptionDialog;
    }

    @Override
    protected void initArgs(Bundle args) {
        // Null if newInstance was given a null bean; bindView then leaves the text and images
        // unset.
        mDescriptionBean = args.getParcelable(KEY_GAME_DESCRIPTION_DATA);
    }

    @Override
    protected int getWidth() {
        // 300 dp converted to pixels for the current screen density.
        return DisplayUtils.dpToPx(300.0F);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getTheme() {
        return sg.bigo.game.R.style.FullScreenDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_description;
    }


    @Override
    public void bindView(View view) {
        mDescriptionView = view.findViewById(R.id.tv_description);
        mDesImageView1 = view.findViewById(R.id.iv_description_1);
        mDesImageView2 = view.findViewById(R.id.iv_description_2);
        mDesImageView3 = view.findViewById(R.id.iv_description_3);

        if (mDescriptionBean != null) {
            String localString = mDescriptionBean.component4();
            mDescriptionView.setText(new LocalizedString(localString).getLocalized());

            // Images are set only when exactly three paths are present; any other size leaves all
            // three image views untouched. An empty path hides only its own slot, so the paths
            // "a", "", "c" show images 1 and 3 and collapse image 2.
            List<String> paths = mDescriptionBean.component3();
            if (paths.size() == 3) {
                if (!TextUtils.isEmpty(paths.get(0))) {
                    ImageLoader.display(getContext(), paths.get(0), mDesImageView1, null);
                } else {
                    mDesImageView1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(paths.get(1))) {
                    ImageLoader.display(getContext(), paths.get(1), mDesImageView2, null);
                } else {
                    mDesImageView2.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(paths.get(2))) {
                    ImageLoader.display(getContext(), paths.get(2), mDesImageView3, null);
                } else {
                    mDesImageView3.setVisibility(View.GONE);
                }
            }
        }

        // A tap anywhere on the dialog's root view closes it.
        view.setOnClickListener(view1 -> {
            dismiss();
        });
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
}
