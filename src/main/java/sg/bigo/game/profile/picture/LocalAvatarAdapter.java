/*
 * Shows a list of local avatar ids as fixed-height image cells; setAvatars replaces the whole list
 * and redraws, onBindViewHolder turns each id into a drawable through LocalAvatarUtils and
 * highlights the one equal to the current avatar, and a click hands that cell's id to the listener
 * given at construction.
 */
package sg.bigo.game.profile.picture;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.ui.avatar.LocalAvatarUtils;

/**
 * The grid of local avatars. The current avatar is marked; a tap hands the avatar's id to the
 * listener.
 */
class LocalAvatarAdapter extends RecyclerView.Adapter<LocalAvatarAdapter.AvatarHolder> {

    interface OnAvatarSelectedListener {
        void onAvatarSelected(String avatar);
    }

    /**
     * Cell height and inner padding in dp, turned into pixels for each created cell; the width
     * fills the grid column.
     */
    private static final int ITEM_SIZE_DP = 80;
    private static final int ITEM_PADDING_DP = 6;

    private final String mCurrentAvatar;
    private final OnAvatarSelectedListener mListener;
    private final List<String> mAvatars = new ArrayList<>();

    LocalAvatarAdapter(String currentAvatar, OnAvatarSelectedListener listener) {
        mCurrentAvatar = currentAvatar;
        mListener = listener;
    }

    void setAvatars(List<String> avatars) {
        mAvatars.clear();
        // A null list leaves the grid empty; the items are copied, so later changes to the
        // caller's list do not show until setAvatars is called again.
        if (avatars != null) {
            mAvatars.addAll(avatars);
        }
        notifyDataSetChanged();
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DisplayUtils.dpToPx(ITEM_SIZE_DP);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        int padding = DisplayUtils.dpToPx(ITEM_PADDING_DP);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        String avatar = mAvatars.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(LocalAvatarUtils.getAvatarResId(avatar));
        // TextUtils.equals counts two nulls as equal, so a null id matches a null current avatar;
        // a match sets both the selected state and the translucent white background.
        boolean current = TextUtils.equals(avatar, mCurrentAvatar);
        view.setSelected(current);
        view.setBackgroundColor(current ? Color.parseColor("#66FFFFFF") : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAvatarSelected(avatar);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAvatars.size();
    }

    static final class AvatarHolder extends RecyclerView.ViewHolder {
        AvatarHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
