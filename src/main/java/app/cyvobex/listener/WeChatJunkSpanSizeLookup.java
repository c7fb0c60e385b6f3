package app.cyvobex.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renmeza.wifi.screen.cyvobex.WeChatJunkListActivity;
import com.renmeza.wifi.screen.cyvobex.adapter.WeChatJunkListCleanAdapter;

/**
 * Gives items of view type 0 a span of 3 and all other items a span of 1.
 */
public class WeChatJunkSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final WeChatJunkListActivity activity;

    public WeChatJunkSpanSizeLookup(WeChatJunkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        WeChatJunkListCleanAdapter adapter = activity.adapter;
        // Until the adapter is set, every item takes one span. Type 0 items take 3, which fills a
        // row only on a 3-span grid.
        return (adapter == null || adapter.getItemViewType(position) != 0) ? 1 : 3;
    }
}
