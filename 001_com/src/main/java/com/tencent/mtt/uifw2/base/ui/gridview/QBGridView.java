package com.tencent.mtt.uifw2.base.ui.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * The UI kit's grid. An adapter that is also a {@link GroupedGridAdapter} gets its items grouped: each group (a run
 * of items with one group id) starts on a new row under a full-width header row. The header rows
 * scroll with the items. getAdapter gives back the adapter that was set.
 */
public class QBGridView extends GridView {
    private ListAdapter userAdapter;
    private int columns = 1;
    private boolean headersIgnorePadding = false;

    public QBGridView(Context context) {
        super(context);
        // A header is drawn across the cells to the right of its own cell.
        setClipChildren(false);
    }

    /**
     * With true, a header row spans the grid's padding too.
     */
    public void setHeadersIgnorePadding(boolean ignore) {
        this.headersIgnorePadding = ignore;
    }

    /**
     * Headers are not pinned to the top here, so a pinned header's translucency has nothing to
     * change.
     */
    public void setStickyHeaderIsTranscluent(boolean translucent) {
    }

    /**
     * Builds every shown cell again from the adapter.
     */
    public void reload() {
        invalidateViews();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = Math.max(1, numColumns);
        if (super.getAdapter() instanceof HeaderAdapter)
            ((HeaderAdapter) super.getAdapter()).rebuild();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        super.setAdapter(adapter instanceof GroupedGridAdapter ? new HeaderAdapter(adapter) : adapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return userAdapter;
    }

    /**
     * The cell of a header, the last cell of its row (the grid takes a row's height from its last
     * cell): as wide as one column for the grid, it lays its header out across the whole row.
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        private int rowWidth() {
            int w = QBGridView.this.getWidth();
            return headersIgnorePadding ? w : w - getPaddingLeftOfGrid() - QBGridView.this.getPaddingRight();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            int height = 0;
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(rowWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                int x = (headersIgnorePadding ? 0 : getPaddingLeftOfGrid()) - getLeft();
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    private int getPaddingLeftOfGrid() {
        return getPaddingLeft();
    }

    /**
     * An empty cell; one that ends a group's last row is as tall as the item before it, so the
     * grid (which takes a row's height from its last cell) keeps the row's height.
     */
    private static class Filler extends View {
        View ref;

        Filler(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ref != null ? ref.getMeasuredHeight() : 0);
        }
    }

    /**
     * Lays the user's items out in groups: empty cells and a header cell fill the row above each
     * group, empty cells fill its last row.
     */
    private class HeaderAdapter extends BaseAdapter {
        private static final int ITEM = 0, HEADER = 1, FILLER = 2;
        private final ListAdapter items;
        private final GroupedGridAdapter groups;
        private final ArrayList<int[]> cells = new ArrayList<int[]>();
        private View lastItemView;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            this.groups = (GroupedGridAdapter) items;
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            build();
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        /**
         * Each cell is {kind, position in the user's adapter}.
         */
        private void build() {
            cells.clear();
            int count = items.getCount();
            long group = 0;
            for (int i = 0; i < count; i++) {
                long id = groups.getGroupId(i);
                if (i == 0 || id != group) {
                    while (cells.size() % columns != 0)
                        cells.add(new int[]{FILLER, i - 1});
                    for (int c = 1; c < columns; c++)
                        cells.add(new int[]{FILLER, -1});
                    cells.add(new int[]{HEADER, i});
                    group = id;
                }
                cells.add(new int[]{ITEM, i});
            }
        }

        public int getCount() {
            return cells.size();
        }

        public Object getItem(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? items.getItem(cell[1]) : null;
        }

        public long getItemId(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? items.getItemId(cell[1]) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM && items.isEnabled(cell[1]);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            if (cell[0] == HEADER)
                return items.getViewTypeCount();
            if (cell[0] == FILLER)
                return items.getViewTypeCount() + 1;
            return items.getItemViewType(cell[1]);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == ITEM) {
                lastItemView = items.getView(cell[1], convertView, parent);
                return lastItemView;
            }
            if (cell[0] == FILLER) {
                Filler filler = convertView instanceof Filler ? (Filler) convertView : new Filler(parent.getContext());
                filler.ref = cell[1] >= 0 ? lastItemView : null;
                return filler;
            }
            HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView
                    : new HeaderCell(parent.getContext());
            View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            View header = groups.getGroupHeaderView(cell[1], old, holder);
            if (header != old) {
                holder.removeAllViews();
                if (header != null) {
                    if (header.getParent() instanceof ViewGroup)
                        ((ViewGroup) header.getParent()).removeView(header);
                    holder.addView(header);
                }
            }
            return holder;
        }
    }
}
