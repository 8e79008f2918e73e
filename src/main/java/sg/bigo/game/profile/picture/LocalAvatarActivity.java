/*
 * Shows the built-in avatars in a four-column grid and hands the adapter the current avatar passed
 * in by the caller. A pick is reported over the event bus, and then the screen closes. The close
 * action is posted on every pick, and the avatar preview dialog dismisses itself when it receives
 * it.
 */
package sg.bigo.game.profile.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import sg.bigo.game.account.R;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.utils.eventbus.EventBus;

/**
 * 本地默认头像
 */
public class LocalAvatarActivity extends AppBaseActivity {

    private RecyclerView mRecyclerView;

    private ImageView mBack;

    private TextView mTitle;

    private String mCurrentAvatar;

    /**
     * The result comes back under request code 1006. The extra key must match the one initArgs
     * reads.
     */
    public static void startActivity(Activity activity, String util) {
        Intent i = new Intent();
        i.setClass(activity, LocalAvatarActivity.class);
        i.putExtra("ludo_current_avatar", util);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(i, 1006);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_avatar);
        mRecyclerView = findViewById(R.id.rv_avatar_list);
        mBack = findViewById(sg.bigo.game.R.id.iv_back);
        mTitle = findViewById(sg.bigo.game.R.id.tv_title);
        mTitle.setText(ResourceHelper.getString(R.string.str_profile_local_avatar_text));
        // The back arrow only finishes; no event bus action is posted.
        mBack.setOnClickListener(view -> finish());
        initArgs();
        initView();
    }

    private void initArgs() {
        mCurrentAvatar = getIntent().getStringExtra("ludo_current_avatar");
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // A non-empty avatar is posted under the photo action with key ludo_avatar. An empty one
        // is skipped, but the close action is still posted before finish.
        LocalAvatarAdapter adapter = new LocalAvatarAdapter(mCurrentAvatar, avatar -> {
            if (!TextUtils.isEmpty(avatar)) {
                Bundle bundle = new Bundle();
                bundle.putString("ludo_avatar", avatar);
                EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_USER_INFO_PHOTO", bundle);
            }
            EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_PRIVATE_AVATAR_CLOSE", new Bundle());
            finish();
        });
        adapter.setAvatars(sg.bigo.entframework.ui.avatar.LocalAvatarUtils.getAvatarList());
        mRecyclerView.setAdapter(adapter);
    }
}
