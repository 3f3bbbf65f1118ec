/*
 * Callbacks an ItemBadge fires from show() and hide().
 */
package com.hello.library.widget.tab;

public interface OnBadgeChangedListener {

    void onBadgeShown(ItemBadge badgeItem);

    void onBadgeHidden(ItemBadge badgeItem);
}
