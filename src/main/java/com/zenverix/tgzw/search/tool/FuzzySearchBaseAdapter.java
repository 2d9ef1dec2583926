/*
 * Filtering runs through the Android Filter: performFiltering builds the matching list off the
 * main thread, and publishResults swaps it into mDataList and redraws. Matching goes through a
 * SearchRule when one is given, else through PinyinUtil.fuzzyMatch.
 */
package com.zenverix.tgzw.search.tool;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over searchable items whose filter keeps the items a keyword finds.
 * mDataList holds the items shown; the full list given at construction is kept by reference for
 * refiltering (items its owner adds later are found too). An empty keyword shows everything again.
 */
public abstract class FuzzySearchBaseAdapter<ITEM extends FuzzySearchBaseAdapter.SearchItem, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Filterable {
    protected List<ITEM> mDataList;
    /**
     * Never null; also the list shown when the keyword is blank.
     */
    private final List<ITEM> sourceList;
    private final SearchRule rule;
    private Filter filter;

    /**
     * A null rule uses PinyinUtil.fuzzyMatch.
     */
    public FuzzySearchBaseAdapter(SearchRule rule, List<ITEM> dataList) {
        this.rule = rule;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.sourceList = dataList == null ? new ArrayList<ITEM>() : dataList;
        this.mDataList = sourceList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public Filter getFilter() {
        // Built on first request and reused, so all searches go through one Filter.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String keyword = constraint == null ? "" : constraint.toString();
                    List<ITEM> result;
                    // Whitespace-only keywords count as empty, yet a non-blank keyword is passed
                    // untrimmed, so " li" reaches the rule with its leading space.
                    if (keyword.trim().isEmpty()) {
                        // The source list itself, not a copy, so mDataList becomes the same object
                        // again.
                        result = sourceList;
                    } else {
                        result = new ArrayList<>();
                        // Loops over a snapshot, so changes the owner makes to the list while
                        // filtering runs do not disturb the loop.
                        for (ITEM item : new ArrayList<>(sourceList)) {
                            if (accept(keyword, item)) result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list rather than editing it, then redraws all rows.
                    mDataList = (List<ITEM>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    private boolean accept(String keyword, ITEM item) {
        if (rule != null) return rule.accept(keyword, item.getSourceKey(), item.getPinyinList());
        return PinyinUtil.fuzzyMatch(keyword, item.getSourceKey(), item.getPinyinList());
    }

    public interface SearchItem {
        String getSourceKey();

        List<String> getPinyinList();
    }

    public interface SearchRule {
        boolean accept(String keyword, String sourceKey, List<String> pinyinList);
    }
}
