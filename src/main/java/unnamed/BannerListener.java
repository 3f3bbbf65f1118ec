package unnamed;

/**
 * Click listener of the detail page's Banner.
 */
public interface BannerListener {

    /**
     * The banner page at position was tapped.
     */
    void onBannerClick(int position);
}
