// Stand-in for the chart library, written for this project from the program's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import java.util.ArrayList;
import java.util.List;

/** Line, bar, candle, scatter and bubble data drawn together; its data sets are all of theirs. */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public CombinedData() { super(); }

    public void setData(LineData data) { mLineData = data; notifyDataChanged(); }
    public void setData(BarData data) { mBarData = data; notifyDataChanged(); }
    public void setData(ScatterData data) { mScatterData = data; notifyDataChanged(); }
    public void setData(CandleData data) { mCandleData = data; notifyDataChanged(); }
    public void setData(BubbleData data) { mBubbleData = data; notifyDataChanged(); }
    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public ScatterData getScatterData() { return mScatterData; }
    public CandleData getCandleData() { return mCandleData; }
    public BubbleData getBubbleData() { return mBubbleData; }

    /** The sub-data in the order line, bar, scatter, candle, bubble (the index a highlight's data index names). */
    public List<BarLineScatterCandleBubbleData<?>> getAllData() {
        List<BarLineScatterCandleBubbleData<?>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mScatterData != null) all.add(mScatterData);
        if (mCandleData != null) all.add(mCandleData);
        if (mBubbleData != null) all.add(mBubbleData);
        return all;
    }

    @Override public void notifyDataChanged() {
        if (mDataSets == null) return;
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData<?> d : getAllData()) {
            d.notifyDataChanged();
            for (Object s : d.getDataSets()) mDataSets.add((IBarLineScatterCandleBubbleDataSet<? extends Entry>) s);
        }
        calcMinMax(-Float.MAX_VALUE, Float.MAX_VALUE, false);
    }

    @Override public Entry getEntryForHighlight(Highlight h) {
        List<BarLineScatterCandleBubbleData<?>> all = getAllData();
        // An index at or past the sub-data count gives null in the chart library; here the flat
        // list of all sets is searched.
        if (h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) return super.getEntryForHighlight(h);
        // If no entry at x has the highlight's y, the library gives null; ChartData here falls
        // back to the nearest.
        return all.get(h.getDataIndex()).getEntryForHighlight(h);
    }
}
