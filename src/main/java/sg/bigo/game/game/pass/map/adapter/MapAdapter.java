/*
 * A RecyclerView adapter that shows a list of map levels. setItems and appendItems copy the beans
 * into the list and then call refreshLastOpenAndPos, which stores each bean's list position and
 * picks at most one bean as the last open level. onBindViewHolder binds the whole item, or only
 * its level data when payloads are present. After each bind, every registered MapLevelItemListener
 * is called. Each view holder reports clicks to the LevelClickListener and reports the last-open
 * bean to the OpenLevelListener.
 */
package sg.bigo.game.game.pass.map.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.listener.MapLevelItemListener;
import sg.bigo.game.game.pass.map.view.MapLevelItem;
import sg.bigo.game.ui.ListAdapter;
import sg.bigo.log.Logger;

public class MapAdapter
    extends ListAdapter<MapBean, MapAdapter.MapViewHolder> {
    private LevelClickListener levelClickListener;
    private OpenLevelListener openLevelListener;
    /**
     * Listeners are only ever added, never removed, and they are called in the order they were
     * added.
     */
    private final List<MapLevelItemListener> bindListeners = new ArrayList<>();

    public MapAdapter(Context context) {
        super(context);
    }

    /**
     * Scans the list from the start, so a duplicated id returns the earliest bean; an unknown id
     * returns null.
     */
    public MapBean findLevelById(int levelId) {
        for (MapBean mapBean : items) {
            if (mapBean.mId == levelId) {
                return mapBean;
            }
        }
        return null;
    }

    @Override public void setItems(List<MapBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // The flags are recomputed before notifying, so the rebind that follows reads the new
        // listPosition and lastOpen values.
        refreshLastOpenAndPos();
        notifyDataSetChanged();
    }

    @Override public void appendItems(List<MapBean> list) {
        // The size is taken before the append, so the inserted range begins at the first new
        // index: appending 3 beans to 10 notifies positions 10 to 12.
        int originalSize = this.items.size();
        this.items.addAll(list);
        refreshLastOpenAndPos();
        notifyItemRangeInserted(originalSize, list.size());
    }

    /**
     * 刷新最近通关
     */
    public void refreshLastOpenAndPos() {
        List<MapBean> newItems = getItems();
        Logger.info("MapAdapter", "refreshLastOpenAndPos, listSize=" + newItems.size());
        // Only the first bean whose mLevelScoreBean.isOpen is true can get lastOpen, and only when
        // its score is 0 and isNoLevel() is false. For example, with open scores 100, 0, 0 the
        // first open bean has a score, so all three end up false. Beans that are not open keep the
        // lastOpen value they already had.
        boolean isFirstOpen = true;
        for (int i = 0; i < newItems.size(); i++) {
            MapBean mapBean = newItems.get(i);
            Logger.info("MapAdapter", "refreshLastOpenAndPos, level=" + mapBean.mId + " , " + isFirstOpen + " , " + mapBean.lastOpen + " , " + mapBean.mLevelScoreBean);
            // Every bean is given its index, whether it is open or not.
            mapBean.listPosition = i;
            if (mapBean.mLevelScoreBean.isOpen) {
                if (isFirstOpen) {
                    mapBean.lastOpen = mapBean.mLevelScoreBean.mScore == 0 && !mapBean.isNoLevel();
                    isFirstOpen = false;
                } else {
                    mapBean.lastOpen = false;
                }
            }
        }
    }

    @NonNull @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = ResourceHelper.inflate(context,
            R.layout.item_map_level, viewGroup, false);
        return new MapViewHolder(view, levelClickListener, openLevelListener);
    }

    @Override public void onBindViewHolder(@NonNull MapViewHolder myViewHolder, int pos,
                                           @NonNull List<Object> payloads) {
        MapBean mapBean = getItem(pos);
        // An empty payload list means a full bind; any payload triggers the lighter bindLevelData
        // path.
        if (payloads.isEmpty()) {
            myViewHolder.bindData(mapBean);
        } else {
            myViewHolder.bindLevelData(mapBean);
        }
        // The listeners are read on every bind, so one added later takes effect on the next bind.
        for (MapLevelItemListener bindListener : bindListeners) {
            bindListener.onViewBind(myViewHolder.levelItem);
        }
    }

    public void addItemListener(MapLevelItemListener listener) {
        this.bindListeners.add(listener);
    }

    /**
     * The holder captures these listeners in onCreateViewHolder, so holders created before a
     * setter call keep the old value, which may be null.
     */
    public void setLevelClickListener(LevelClickListener levelClickListener) {
        this.levelClickListener = levelClickListener;
    }

    public void setOpenLevelListener(OpenLevelListener openLevelListener) {
        this.openLevelListener = openLevelListener;
    }

    static class MapViewHolder extends RecyclerView.ViewHolder {
        private MapLevelItem levelItem;
        private OpenLevelListener openLevelListener;

        MapViewHolder(@NonNull View itemView, LevelClickListener levelClickListener,
                      OpenLevelListener openLevelListener) {
            super(itemView);
            // The inflated layout must contain a MapLevelItem with id level_open, or the next line
            // fails.
            levelItem = itemView.findViewById(R.id.level_open);
            levelItem.setOnLevelClickListener(
                mapBean -> dispatchLevelClick(levelClickListener, mapBean));
            this.openLevelListener = openLevelListener;
        }

        private static void dispatchLevelClick(LevelClickListener levelClickListener,
                                               MapBean mapBean) {
            // A click with no listener set is dropped.
            if (levelClickListener != null) {
                levelClickListener.onLevelClick(mapBean);
            }
        }

        void bindData(MapBean mapBean) {
            // A null bean leaves the view unchanged and triggers no open-level callback.
            if (mapBean == null) {
                return;
            }
            this.levelItem.setData(mapBean);
            notifyOpenLevel(mapBean);
        }

        void bindLevelData(MapBean mapBean) {
            if (mapBean == null) {
                return;
            }
            this.levelItem.setLevelData(mapBean);
            notifyOpenLevel(mapBean);
        }

        private void notifyOpenLevel(MapBean mapBean) {
            Logger.info("MapAdapter", "(notifyOpenLevel):  , " + (openLevelListener != null) + " , " + mapBean.mLevelScoreBean + " , " + mapBean.lastOpen);
            // This fires on every full or partial bind of a lastOpen bean, so each rebind repeats
            // the callback.
            if (mapBean.lastOpen && openLevelListener != null) {
                openLevelListener.onOpenLevel(levelItem);
            }
        }
    }

    public interface OpenLevelListener {
        void onOpenLevel(MapLevelItem levelItem);
    }

    public interface LevelClickListener {
        void onLevelClick(MapBean mapBean);
    }
}
