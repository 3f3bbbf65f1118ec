/*
 * Receives the index of a newly selected tab after a click.
 */
package com.hello.library.widget.tab;

public interface OnTabSelectedListener {
    public void onTabSelected(int position);
}
