package listeners;

import android.view.View;

/**
 * Tells a screen that a row of one of its lists was tapped, with the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
