/*
 * Vertical container that holds the weather page's cards as child views and keeps a parallel list,
 * cards, in display order. addCard gets a card's view, detaches it from any old parent, adds it
 * hidden and records it in the list; removeCard undoes both steps. The constructors create the
 * fixed set of cards up front, and refreshAdCards reinserts the two ad cards at positions taken
 * from the settings fetcher. Scroll events fan out to each card. Layout work is coalesced by
 * posting one shared runnable through scheduleLayout.
 */
package com.obsarel.weather.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.ui.ad.BigAdCard;
import com.obsarel.weather.internal.ui.ad.TimedCard;
import com.obsarel.weather.internal.ui.detail.WeatherDetailPresenter;
import com.obsarel.weather.internal.ui.hourly.HourlyCard;
import com.obsarel.weather.internal.ui.hourly.HourlyPagingView;
import com.obsarel.weather.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.internal.ui.lifeindex.WeatherLifeIndexCard;
import com.obsarel.weather.internal.ui.pulltorefresh.InternalScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.ScrollListener;
import com.obsarel.weather.internal.ui.wind.WindCard;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;
import com.obsarel.weather.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LinearLayoutForListView extends LinearLayout implements ScrollListener {
    /**
     * addCard removes a card before inserting it, so each card appears here at most once.
     * updateCardIndexes gives each TimedCard a priority equal to its position here.
     */
    public List<ListItem> cards = new ArrayList<ListItem>();
    final Runnable updateRunnable = new UpdateRunnable(this);
    /**
     * Every card view is added with this one shared params object.
     */
    private LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * The fixed cards built by initCards; cardName matches against these by identity to label log
     * lines.
     */
    RealTimeWeatherCard realTimeCard = null;
    AlertCard alertCard = null;
    WeatherTipsCard tipsCard = null;
    HourlyCard hourlyCard = null;
    TodayTomorrowCard tomorrowCard = null;
    WeeklyWeatherCard weeklyCard = null;
    WeatherDetailPresenter detailCard = null;
    WeatherLifeIndexCard outdoorIndexCard = null;
    WeatherLifeIndexCard lifeIndexCard = null;
    WeatherLifeIndexCard sportsIndexCard = null;
    WindCard windCard = null;
    BigAdCard adCard1 = null;
    BigAdCard adCard2 = null;
    public boolean layoutDirty = false;
    public boolean hourCardHidden = false;
    /**
     * Handed to any WeatherHourlyCardView when that view is added, but only if this is non-null.
     */
    private HourlyPagingView pagingView;

    /**
     * Each runnable is a single instance, so removing it before posting keeps at most one pending
     * copy in the queue.
     */
    private Runnable layoutRunnable = new MaskUpdater(this);
    private Runnable showHourCardRunnable = new FlingRunnable(this);
    private Runnable hideHourCardRunnable = new FlingBackRunnable(this);
    boolean hasLayout = false;
    /**
     * Set on the first enter of the page, cleared when release() tears the cards down.
     */
    public boolean cardsActive = false;
    /**
     * Set by resume, cleared by pause.
     */
    public boolean cardsResumed = false;

    Context context;

    public LinearLayoutForListView(Context context) {
        super(context);
        this.context = context;
        // Each constructor sets margins and then calls initCards, which only creates card objects;
        // no card view is added to this layout here.
        initMargins();
        initCards();
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMargins();
        initCards();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LinearLayoutForListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initMargins();
        initCards();
    }

    private void initMargins() {
        // Margins are 10 dp on the left, top and right and none at the bottom, so the space
        // between cards comes from each card's top margin.
        int margin = DimensionUtils.dpToPx(10.0F);
        this.cardParams.setMargins(margin, margin, margin, 0);
    }

    public final void addCard(ListItem card, int index) {
        WeatherLogger.debug("LinearLayoutForListView",
                "addCard=" + card + ", index=" + index);
        // Index -1 means append. Any index below -1 returns at once, leaving the views, the list
        // and the priorities untouched.
        if(index < -1) {
            return;
        }

        // The first getView call creates the card's view. If the view is null, nothing is
        // inserted, but the priorities are still renumbered below.
        View view = card.getView(LayoutInflater.from(this.context));
        if (view != null) {
            ViewParent parent = view.getParent();
            // A view can have only one parent, so it is removed from its old one first; otherwise
            // addView would throw IllegalStateException.
            if (parent instanceof ViewGroup) {
                WeatherLogger.error("LinearLayoutForListView",
                        "Parent not null: " + this.cardName(card));
                ((ViewGroup) parent).removeView(view);
            }

            if (view.getParent() != null) {
                WeatherLogger.error("LinearLayoutForListView",
                        "Parent still not null: " + this.cardName(card));
            }

            if (view instanceof WeatherHourlyCardView && this.pagingView != null) {
                ((WeatherHourlyCardView) view).setViewPage(this.pagingView);
            }

            // Indexes past the last child append at the end
            int childIndex = index >= this.getChildCount() ? -1 : index;
            // A visible view is switched to INVISIBLE, so it takes up layout space on insertion
            // but is not drawn.
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }

            try {
                WeatherLogger.debug("LinearLayoutForListView", "addView v="
                        + view);
                // A childIndex of -1 tells addView to append the view after the last child.
                this.addView(view, childIndex, this.cardParams);
            } catch (IllegalStateException ex) {
                WeatherLogger.error("LinearLayoutForListView",
                        "Parent addView IllegalStateException: "
                                + this.cardName(card));
            }

            // The list index is checked against cards.size(), while the view index was checked
            // against the child count. For example, index 5 with 3 cards appends as the fourth
            // card. The card is recorded even if addView threw, and only once.
            this.cards.remove(card);
            if (index == -1 || index >= this.cards.size()) {
                this.cards.add(card);
            } else {
                this.cards.add(index, card);
            }

            // This back-reference lets setCardVisibility ask this list for a layout.
            if (card instanceof WeatherCard) {
                ((WeatherCard) card).listView = this;
            }
        }

        this.updateCardIndexes();
    }

    public final void removeCard(WeatherCard card) {
        this.removeView(card.view);
        this.cards.remove(card);
        scheduleLayout();
    }

    /**
     * The three life-index cards differ only in the int passed (2, 0, 1), and the two ad cards
     * differ only in their AdStyle.
     */
    private void initCards() {
        this.realTimeCard = new RealTimeWeatherCard(this.context);
        this.alertCard = new AlertCard(this.context);
        this.tipsCard = new WeatherTipsCard(this.context);
        this.hourlyCard = new HourlyCard(this.context);
        this.tomorrowCard = new TodayTomorrowCard(this.context);
        this.weeklyCard = new WeeklyWeatherCard(this.context);
        this.detailCard = new WeatherDetailPresenter();
        this.outdoorIndexCard =
                new WeatherLifeIndexCard(this.context, 2);
        this.lifeIndexCard =
                new WeatherLifeIndexCard(this.context, 0);
        this.sportsIndexCard =
                new WeatherLifeIndexCard(this.context, 1);
        this.windCard = new WindCard();
        this.adCard1 = new BigAdCard(this.context,
                AdStyle.NORMAL_1);
        this.adCard2 = new BigAdCard(this.context,
                AdStyle.NORMAL_2);
    }

    public final boolean hasAdCard() {
        return this.cards.contains(this.adCard1)
                || this.cards.contains(this.adCard2);
    }

    /**
     * removeCard runs for each ad even when it is not in the list, and every call also schedules a
     * layout.
     */
    final void removeAdCards() {
        this.removeCard(this.adCard1);
        this.removeCard(this.adCard2);
    }

    /**
     * Both ads are removed first so that adding them again never leaves duplicates. Their
     * positions come from the settings fetcher when it implements IWeatherSettingDataFetcher2;
     * otherwise the fallback is 5 for the first ad and 8 for the second.
     */
    public final void refreshAdCards() {
        int ad1Position;
        int ad2Position;
        this.removeAdCards();

        IWeatherSettingDataFetcher settingDataFetcher = WeatherDataManager.getInstance()
                .getWeatherSettingDataFetcher();
        if (settingDataFetcher instanceof IWeatherSettingDataFetcher2) {
            ad1Position = ((IWeatherSettingDataFetcher2) settingDataFetcher)
                    .getAdPosition(AdStyle.NORMAL_1);
            ad2Position = ((IWeatherSettingDataFetcher2) settingDataFetcher)
                    .getAdPosition(
                            AdStyle.NORMAL_2);
        } else {
            ad2Position = 8;
            ad1Position = 5;
        }

        // Ads may not be placed among the first cards; -1 means no ad
        if(ad1Position <= 3 && ad1Position != -1) {
            ad1Position = 5;
        }

        // For example, a fetched position of 2, or 0, for the second ad becomes 8, while -1 stays
        // -1 and skips the insert.
        if(ad2Position <= 3 && ad2Position != -1) {
            ad2Position = 8;
        }

        // Ad 1 is inserted before ad 2, so ad 2's index already counts ad 1. With the defaults, ad
        // 1 sits at 5 and ad 2 at 8 of the longer list.
        if (ad1Position != -1) {
            this.addCard(this.adCard1, ad1Position);
        }

        if (ad2Position != -1) {
            this.addCard(this.adCard2, ad2Position);
        }

        // addCard already renumbers the priorities. This call keeps them current even when both
        // ads are disabled and no addCard runs.
        this.updateCardIndexes();
        this.scheduleLayout();
    }

    /**
     * Label for log messages. It matches the fixed cards by identity, otherwise uses the card's
     * class simple name, and returns "null" for a null card.
     */
    final String cardName(ListItem card) {
        return (card == this.realTimeCard) ? "RealTimeWeather"
                : ((card == this.alertCard) ? "Alert"
                        : ((card == this.tipsCard) ? "Tips"
                                : ((card == this.hourlyCard) ? "Hourly"
                                        : ((card == this.tomorrowCard) ? "Tomorrow"
                                                : ((card == this.weeklyCard) ? "Weekly"
                                                        : ((card == this.detailCard) ? "Detail"
                                                                : ((card == this.outdoorIndexCard) ? "OutdoorIndex"
                                                                        : ((card == this.lifeIndexCard) ? "LifeIndex"
                                                                                : ((card == this.sportsIndexCard) ? "SportsIndex"
                                                                                        : ((card == this.windCard) ? "Wind"
                                                                                                : ((card == this.adCard1) ? "Ad1"
                                                                                                        : ((card == this.adCard2) ? "Ad2"
                                                                                                                : ((card != null) ? card.getClass().getSimpleName()
                                                                                                                        : "null")))))))))))));
    }

    /**
     * removeAllViews empties the whole parent, so every sibling of the card's view is detached
     * along with it.
     */
    static void detachFromParent(ListItem card) {
        if (card != null) {
            View view = card.getView();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }
    }

    @Override
    public final void onScrolled(InternalScrollView view, int scrollX, int scrollY,
            int oldScrollX, int oldScrollY) {
        // Each scroll position goes unchanged to every card, in list order.
        if (this.cards != null && this.cards.size() > 0) {
            Iterator iterator = this.cards.iterator();
            while (iterator.hasNext()) {
                ListItem item = (ListItem) iterator.next();
                item.onScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    }

    public final void refreshAnimations() {
        if (this.cards == null || this.cards.size() <= 0) {
            return;
        }

        Iterator iterator = this.cards.iterator();
        while (iterator.hasNext()) {
            ListItem each = (ListItem) iterator.next();
            // Only running TimedCards that still hold a view are asked to refresh; all other cards
            // are skipped.
            if (each instanceof TimedCard && ((TimedCard) each).isRunning
                    && ((TimedCard) each).view != null) {
                ((TimedCard) each).postRefresh();
            }
        }
    }

    /**
     * Called once the cards are added in screen order; they show on the next layout pass.
     */
    final void onCardsAdded() {
        this.scheduleLayout();
    }

    public final void scheduleLayout() {
        // Cancelling before posting collapses several requests made before the queue reaches it
        // into a single run of layoutRunnable.
        this.removeCallbacks(this.layoutRunnable);
        this.post(this.layoutRunnable);
    }

    public final void setHourCardDown(boolean down) {
        // Both directions are cancelled before one is posted, so only the last direction requested
        // before the queue runs takes effect.
        if (down) {
            this.removeCallbacks(this.showHourCardRunnable);
            this.removeCallbacks(this.hideHourCardRunnable);
            this.post(this.showHourCardRunnable);
        } else {
            this.removeCallbacks(this.showHourCardRunnable);
            this.removeCallbacks(this.hideHourCardRunnable);
            this.post(this.hideHourCardRunnable);
        }

        this.scheduleLayout();
    }

    private void updateCardIndexes() {
        if (this.cards != null && this.cards.size() > 0) {
            // Priority equals the list position, so a TimedCard at position 5 gets priority 5 even
            // when the entries before it are not TimedCards.
            for (int i = 0; i < this.cards.size(); i++) {
                ListItem each = this.cards.get(i);
                if (each instanceof TimedCard) {
                    ((TimedCard) each).priority = i;
                }
            }
        }
    }
}
