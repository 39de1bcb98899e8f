/*
 * Builds a weather card with two views of the coming days: a six-day strip of icons, labels and a
 * temperature curve, and a ten-day table of date, icon or description, and low/high temperature
 * rows. bindView must run first to find the views; updateData then computes ten days of date
 * labels, fills the strip, posts a WeekCurveTask for the curve, and grows or hides table rows.
 * onClick switches between the two views and flips the table between icons with short dates and
 * descriptions with weekday names, using per-day strings cached during updates. release drops the
 * table rows and view references.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherAnim;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.days.CurveView;
import com.obsarel.weather.utils.SDKIconUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一周天气UI
 */
public final class WeeklyWeatherCard extends WeatherDataCard implements
		View.OnClickListener {

	private View daysLayout = null;
	/**
	 * Package-visible; WeekCurveTask reads it through its owner to push temperatures into the
	 * curve.
	 */
	CurveView curveView = null;
	private View tenDayView = null;
	private StyleTextView[] dayIcons = null;
	private StyleTextView[] dayDescs = null;

	/**
	 * Per-day labels indexed from today (0) to nine days ahead: "M/d" for the six-day strip, then
	 * full weekday names and "MM/dd" for the ten-day table. The table reads these by row index, so
	 * it expects at most ten daily entries.
	 */
	private String[] dates = new String[10];
	private String[] weekdayNames = new String[10];
	private String[] shortDates = new String[10];
	/**
	 * Icon glyphs and descriptions saved by updateDailyRows so onClick can switch the table's
	 * middle column without new data.
	 */
	private String[] icons = new String[10];
	private String[] descs = new String[10];
	private View fiveDayExtraSpace = null;
	private View tenDayExtraSpace = null;
	private StyleTextView fiveDayButton = null;
	private StyleTextView tenDayButton = null;
	/**
	 * The button whose view is showing; null means nothing was clicked yet, which onClick treats
	 * as the five-day button being selected.
	 */
	private View selectedButton = null;

	private LinearLayout dateContainer = null;
	private LinearLayout iconContainer = null;
	private LinearLayout temperatureContainer = null;
	
	/**
	 * true: the table shows icons and "MM/dd" dates; false: descriptions and weekday names.
	 * Clicking the table flips it.
	 */
	private boolean iconMode = true;

	private final Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            Context
	 */
	public WeeklyWeatherCard(Context context) {
		this.context = context;

	}

	@Override
	protected final View createView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.obsarel_weather_card_weekly, null);
	}

	@Override
	protected final void bindView(View view) {
		daysLayout = view.findViewById(IdRes.week_weather_days_layout);
		curveView = (CurveView)view.findViewById(IdRes.week_weather_curveview);
		tenDayView = view.findViewById(IdRes.week_weather_card_10day_view);
		dateContainer = (LinearLayout)view.findViewById(IdRes.week_weather_card_10day_date_view);
		iconContainer = (LinearLayout)view.findViewById(IdRes.week_weather_card_10day_icon_view);
		temperatureContainer = (LinearLayout)view.findViewById(IdRes.week_weather_card_10day_temperature_view);

		// Six strip slots, each found through a resource id named from its index, so slot 0 uses
		// week_weather_day1_layout and slot 5 uses week_weather_day6_layout.
		dayIcons = new StyleTextView[6];
		dayDescs = new StyleTextView[6];
		for (int i = 0; i < dayIcons.length; i++) {
			String dayLayoutName = String.format("week_weather_day%s_layout", String.valueOf(i + 1));
			View dayLayout = null;
			// Without a context no slot is found and both entries stay null, which updateDayIcons
			// skips.
			if (context != null) {
				dayLayout = view.findViewById(context.getResources().getIdentifier(dayLayoutName,
						"id", context.getPackageName()));
			}
			if (dayLayout != null) {
				dayDescs[i] = (StyleTextView) dayLayout
						.findViewById(IdRes.week_weather_day_des);
				dayDescs[i].setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
				dayIcons[i] = (StyleTextView) dayLayout
						.findViewById(IdRes.week_weather_day_icon);
				dayIcons[i].setTypeface("fonts/obsarel_weather_font_custom.ttf");
				// Each found icon gets this initial glyph, replaced once updateDayIcons has six
				// days of data.
				dayIcons[i].setText(SDKIconUtils
						.getIcon(61441));
			}
		}

		fiveDayButton = (StyleTextView) view.findViewById(IdRes.week_weather_card_button_5day);
		tenDayButton = (StyleTextView) view.findViewById(IdRes.week_weather_card_button_10day);
		fiveDayExtraSpace = view.findViewById(IdRes.week_weather_card_button_5day_extra_space);
		tenDayExtraSpace = view.findViewById(IdRes.week_weather_card_button_10day_extra_space);
		
		// The extra-space views share this listener; onClick maps them to their buttons.
		if (fiveDayButton != null) {
			fiveDayButton.setOnClickListener(this);
		}
		if (tenDayButton != null) {
			tenDayButton.setOnClickListener(this);
		}
		if (fiveDayExtraSpace != null) {
			fiveDayExtraSpace.setOnClickListener(this);
		}
		if (tenDayExtraSpace != null) {
			tenDayExtraSpace.setOnClickListener(this);
		}
		
		// Unlike the buttons, tenDayView is not null-checked, so the layout must contain it;
		// clicks on it toggle the table's label mode.
		tenDayView.setOnClickListener(this);
	}

	@Override
	public final void updateData(WeatherDailyData[] dailys,
			WeatherAlertData[] alerts, WeatherHourlyData[] hourlys,
			WeatherSunPhaseTimeData sunPhase) {
		long now = 0L;
		Date date = null;
		boolean dateDataOk = false;
		// Numeric dates always use Locale.US; only weekday names follow the phone locale. "EEEE"
		// works with every java.text implementation ("cccc" only with Android's ICU-backed one).
		SimpleDateFormat formatLong = new SimpleDateFormat("M/d", Locale.US);
		SimpleDateFormat formatWeekdayName = new SimpleDateFormat("EEEE",
				PlatformEnvManager.getInstance().GetPhoneLocale());
		SimpleDateFormat formatShort = new SimpleDateFormat("MM/dd", Locale.US);

		// The first daily entry's date anchors all ten labels; it is parsed as "yyyy-MM-dd" in the
		// default locale, and a parse failure leaves date null so the current time is used
		// instead.
		if (dailys != null && dailys.length > 0) {
			String dateStr = dailys[0].getDate();
			if (dateStr != null) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date = format.parse(dateStr);
				} catch (ParseException e) {

				}
				if (date != null) {
					dateDataOk = true;
					String firstDate = formatLong.format(date);
					// Labels are rebuilt only when the first one changes, so repeated updates on
					// the same day reuse the cached strings.
					if (!firstDate.equals(dates[0])) {
						for (int i = 0; i < dates.length; i++) {
							if (i == 0) {
								dates[i] = firstDate;
								weekdayNames[i] = formatWeekdayName.format(date);
								shortDates[i] = formatShort.format(date);
							} else {
								// Day i is i whole 24-hour spans after the first; with i at most 9
								// the largest offset, 777,600,000 ms, still fits in an int.
								Date d = new Date(date.getTime() + i * 24 * 60
										* 60 * 1000);
								dates[i] = formatLong.format(d);
								weekdayNames[i] = formatWeekdayName.format(d);
								shortDates[i] = formatShort.format(d);
							}
						}
					}
				}
			}
		}

		// Reached with no daily data, a null date string or an unparsable one; labels then start
		// from the device's current day.
		if (!dateDataOk) {
			now = System.currentTimeMillis();
			date = new Date();
			String firstDate = formatLong.format(date);
			if (!firstDate.equals(dates[0])) {
				for (int i = 0; i < dates.length; i++) {
					if (i == 0) {
						dates[i] = firstDate;
						weekdayNames[i] = formatWeekdayName.format(date);
						shortDates[i] = formatShort.format(date);
					} else {
						Date d = new Date(now + i * 24 * 60 * 60 * 1000);
						dates[i] = formatLong.format(d);
						weekdayNames[i] = formatWeekdayName.format(d);
						shortDates[i] = formatShort.format(d);
					}
				}
			}
		}

		// Only the first hourly entry is used; together with the sun phase it selects today's icon
		// through getWeatherIcon(hour, sunPhase).
		WeatherHourlyData hour = null;
		if (hourlys != null && hourlys.length > 0) {
			hour = hourlys[0];
		}

		// The strip is filled before the table; both read the labels computed above.
		updateDayIcons(dailys, hour, sunPhase);
		updateDailyRows(dailys, hour, sunPhase);
	}

	private void updateDailyRows(WeatherDailyData[] dailys, WeatherHourlyData hour, WeatherSunPhaseTimeData sunPhase) {
		// Returns without touching the table when there are no days or any container is missing,
		// for example after release has nulled them.
		if (dailys == null 
				|| dailys.length == 0
				|| context == null || context.getResources() == null 
				|| dateContainer == null
				|| iconContainer == null
				|| temperatureContainer == null) {
			return;
		}
		//childcount比dailys数目大时，隐藏多余的行
		int size = dailys.length;
		
		// The date container's child count stands for all three columns, which this class always
		// grows and empties together.
		int count = dateContainer.getChildCount();
		// Extra rows from an earlier, longer update are hidden rather than removed: 10 rows and 7
		// days hides rows 7 to 9.
		if (count > size) {
			for (int i = size; i < count; i++) {
				dateContainer.getChildAt(i).setVisibility(View.GONE);
				iconContainer.getChildAt(i).setVisibility(View.GONE);
				temperatureContainer.getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		// Missing rows are appended to each column, every cell 39 dp tall in all three columns.
		if (count < size) {
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 39, context
							.getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, height);
			for (int i = count; i < size; i++) {
				StyleTextView date = new StyleTextView(context);
				date.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
				date.setTextColor(context
						.getResources()
						.getColor(
								com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_pos));
				date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				date.setGravity(Gravity.CENTER_VERTICAL);
				

				StyleTextView icon = new StyleTextView(context);
				icon
						.setTextColor(context
								.getResources()
								.getColor(
										com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_pos));
				icon.setGravity(Gravity.CENTER_VERTICAL);
				
				StyleTextView temperature = new StyleTextView(context);
				temperature.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
				temperature
						.setTextColor(context
								.getResources()
								.getColor(
										com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_pos));
				temperature.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				temperature.setGravity(Gravity.CENTER_VERTICAL);
				
				dateContainer.addView(date, params);
				iconContainer.addView(icon, params);
				temperatureContainer.addView(temperature, params);
				
			}
		}

		// Each row with data is refilled and made visible again, undoing any earlier hiding.
		for (int i = 0; i < size; i++) {
			StyleTextView date = (StyleTextView) dateContainer.getChildAt(i);
			StyleTextView icon = (StyleTextView) iconContainer.getChildAt(i);
			StyleTextView temperature = (StyleTextView) temperatureContainer.getChildAt(i);
			
			// Row 0 always reads as today; other rows follow iconMode.
			date.setText(i == 0 ? context.getResources().getText(WeatherStringIds.obsarel_weather_7days_today) : (iconMode ? shortDates[i] : weekdayNames[i]));
			
			WeatherDailyData daily = dailys[i];
			KWeatherType type = null;
			if (daily != null) {
				type = daily.getWeatherTypeToday();
			}
			// A day without a weather type keeps its previous icon and temperature text but is
			// still shown.
			if (type != null) {
				// Today's icon uses the first hourly entry and the sun phase when both exist;
				// later days call getWeatherIcon(false).
				if (i == 0) {
					if (hour != null && sunPhase != null) {
						icons[i] = SDKIconUtils.getIcon(type.getWeatherIcon(hour, sunPhase));
					} else {
						icons[i] = SDKIconUtils.getIcon(type.getWeatherIcon());
					}
				} else {
					icons[i] = SDKIconUtils
							.getIcon(type.getWeatherIcon(false));
				}
				descs[i] = type.getWeatherDesc();
				
				if (iconMode) {
					icon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
					icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
					icon.setText(icons[i]);
				} else {
					icon.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
					icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					icon.setText(descs[i]);
				}
				
				int min = daily.getTemperatureLow();
				int max = daily.getTemperatureHigh();
				// Low then high without a unit, four spaces apart: 12 and 20 in Celsius read "12°
				// 20°".
				StringBuilder sb = new StringBuilder();
				sb.append(TemperatureFormat.formatTemperature(min, false));
				sb.append("    ");
				sb.append(TemperatureFormat.formatTemperature(max, false));
				temperature.setText(sb.toString());
			}
			
			date.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			temperature.setVisibility(View.VISIBLE);
		}

	}

	private void updateDayIcons(WeatherDailyData[] dailys, WeatherHourlyData hour, WeatherSunPhaseTimeData sunPhase) {
		if (curveView != null && dayIcons != null && dayDescs != null) {
			// Needs at least six days; the curve and strip then show the first six even if more
			// were given.
			if (dailys != null && dailys.length >= 6) {
				int[] maxTemps = null;
				int[] minTemps = null;
				if (dailys != null && dailys.length > 0) {
					// Converted the same way as TemperatureFormat, truncating toward zero, since
					// the curve takes raw integers and adds its own unit label.
					maxTemps = new int[dailys.length];
					for (int i = 0; i < dailys.length; i++) {
						int value = dailys[i].getTemperatureHigh();
						if (TemperatureFormat.isFahrenheit()) {
							value = (int) (value * 1.8 + 32);
						}
						maxTemps[i] = value;
					}
				}
				if (dailys != null && dailys.length > 0) {
					minTemps = new int[dailys.length];
					for (int i = 0; i < dailys.length; i++) {
						int value = dailys[i].getTemperatureLow();
						if (TemperatureFormat.isFahrenheit()) {
							value = (int) (value * 1.8 + 32);
						}
						minTemps[i] = value;
					}
				}
				// The curve is drawn later on the UI thread; the icons below are set now.
				drawCurve(maxTemps, minTemps);

				final int size = 6;
				for (int i = 0; i < size; i++) {
					WeatherDailyData daily = dailys[i];
					StyleTextView iconText = dayIcons[i];
					StyleTextView descText = dayDescs[i];
					// Slots whose layout was not found in bindView are skipped.
					if (iconText == null || descText == null) {
						continue;
					}

					KWeatherType type = daily.getWeatherTypeToday();
					if (i == 0) {
						descText.setText(context
								.getResources()
								.getText(
										WeatherStringIds.obsarel_weather_7days_today));
						// A day without a weather type keeps its icon, as in the ten-day table.
						if (type != null && hour != null && sunPhase != null) {
							iconText.setText(SDKIconUtils.getIcon(type.getWeatherIcon(hour, sunPhase)));
						} else if (type != null) {
							iconText.setText(SDKIconUtils
									.getIcon(type.getWeatherIcon()));
						}
					} else {
						// Later slots are labelled with the "M/d" dates computed in updateData.
						descText.setText(dates[i]);
						if (type != null) {
							iconText.setText(SDKIconUtils.getIcon(type
									.getWeatherIcon(false)));
						}
					}
				}
			} else {
				// With fewer than six days drawCurve gets nulls and posts nothing, so the curve
				// keeps its last state; each found slot gets a fixed glyph and slots 1 to 5 an
				// "MM/dd" label counted from now.
				drawCurve(null, null);
				for (int i = 0; i < dayIcons.length; i++) {
					StyleTextView iconText = dayIcons[i];
					StyleTextView descText = dayDescs[i];
					if (iconText != null) {
						iconText.setText(SDKIconUtils
								.getIcon(61704));
					}
					if (i > 0) {
						if (descText != null) {
							descText.setText(DateFormat
									.format("MM/dd",
											System.currentTimeMillis() + i
													* 24 * 60 * 60 * 1000)
									.toString());
						}
					}
				}
			}
		}
	}
	
	
	private void drawCurve(int[] maxTemps, int[] minTemps) {
		// Posts a WeekCurveTask to the curve's message queue so the values land on the UI thread;
		// if either array is null nothing is posted.
		if (maxTemps != null && minTemps != null && curveView != null) {
			curveView.post(new WeekCurveTask(this, maxTemps, minTemps));
		}
	}

	@Override
	public final void release() {
		if (curveView != null) {
			curveView.destroyDrawingCache();
		}
		if (dateContainer != null) {
			dateContainer.removeAllViews();
		}
		if (iconContainer != null) {
			iconContainer.removeAllViews();
		}
		if (temperatureContainer != null) {
			temperatureContainer.removeAllViews();
		}
		// Nulling these makes later updateDailyRows calls return early and updateDayIcons skip the
		// strip.
		dateContainer = null;
		iconContainer = null;
		temperatureContainer = null;
		dayIcons = null;
		dayDescs = null;
		// The superclass is released last, after this card's own views are cleared.
		super.release();
	}

	@Override
	public final void onClick(View v) {
		// Before any click the five-day view counts as selected, so a first click on it does
		// nothing.
		if (selectedButton == null) {
			selectedButton = fiveDayButton;
		}
		// Clicks on an extra-space view count as clicks on its matching button.
		if (v == fiveDayExtraSpace) {
			v = fiveDayButton;
		}
		if (v == tenDayExtraSpace) {
			v = tenDayButton;
		}
		// Clicking the selected button again does nothing; tenDayView is never selectedButton, so
		// its clicks pass on.
		if (v == selectedButton) {
			return;
		}
		
		Resources resources = null;
		if (context != null) {
			resources = context.getResources();
		}
		// Five-day: show the strip and curve, hide the table, and colour this button active and
		// the other disabled.
		if (v == fiveDayButton) {
			selectedButton = v;
			if (daysLayout != null) {
				daysLayout.setVisibility(View.VISIBLE);
			}
			if (curveView != null) {
				curveView.setVisibility(View.VISIBLE);
			}
			if (tenDayView != null) {
				tenDayView.setVisibility(View.GONE);
			}
			if (tenDayButton != null && resources != null) {
				fiveDayButton
						.setTextColor(resources
								.getColor(com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_pos));
			}
			if (fiveDayButton != null && resources != null) {
				tenDayButton
						.setTextColor(resources
								.getColor(com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_disable));
			}
		} else if (v == tenDayButton) {
			// Ten-day: the reverse, hiding strip and curve and showing the table.
			selectedButton = v;
			if (daysLayout != null) {
				daysLayout.setVisibility(View.GONE);
			}
			if (curveView != null) {
				curveView.setVisibility(View.GONE);
			}
			if (tenDayView != null) {
				tenDayView.setVisibility(View.VISIBLE);
			}
			if (fiveDayButton != null && resources != null) {
				fiveDayButton
						.setTextColor(resources
								.getColor(com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_disable));
			}
			if (tenDayButton != null && resources != null) {
				tenDayButton
						.setTextColor(resources
								.getColor(com.obsarel.weather.WeatherColor.obsarel_weather_color_dialog_text_pos));
			}
		} else if (v == tenDayView) {
			if (context != null) {
				// Flips iconMode and relabels only the table's visible rows from the cached
				// strings; no new data is read.
				if (dateContainer != null || iconContainer != null) {
					this.iconMode = !iconMode;
					Animation hideAnim = null;
					Animation showAnim = null;
					// An animation that fails to load stays null and the text still changes, only
					// without animation.
					try {
						hideAnim = AnimationUtils.loadAnimation(context, WeatherAnim.obsarel_weather_card_weekly_10d_animation_hide);
						showAnim = AnimationUtils.loadAnimation(context, WeatherAnim.obsarel_weather_card_weekly_10d_animation_show);
					} catch (Exception ex) {
					}
					if (dateContainer != null) {
						int end = dateContainer.getChildCount();
						// Starts at row 1 because row 0 always reads as today.
						for (int i = 1; i < end; i++) {
							StyleTextView date = (StyleTextView) dateContainer.getChildAt(i);
							// updateDailyRows hides rows only from the day count onward, so the
							// first hidden row marks the end of the shown rows.
							if (date.getVisibility() != View.VISIBLE) {
								break;
							}
							if (hideAnim != null) {
								date.startAnimation(hideAnim);
							}
							date.setText(iconMode ? shortDates[i] : weekdayNames[i]);
							if (showAnim != null) {
								date.startAnimation(showAnim);
							}
						}
					}
					if (iconContainer != null) {
						int end = iconContainer.getChildCount();
						// Icons start at row 0, since today's icon also switches with the mode.
						for (int i = 0; i < end; i++) {
							StyleTextView icon = (StyleTextView) iconContainer.getChildAt(i);
							if (icon.getVisibility() != View.VISIBLE) {
								break;
							}
							// Icon mode restores the icon font at 37 sp; description mode uses
							// sans-serif-light at 13 sp, matching updateDailyRows.
							if (iconMode) {
								icon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
								icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
								if (hideAnim != null) {
									icon.startAnimation(hideAnim);
								}
								icon.setText(icons[i]);
								if (showAnim != null) {
									icon.startAnimation(showAnim);
								}
							} else {
								icon.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
								icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
								if (hideAnim != null) {
									icon.startAnimation(hideAnim);
								}
								icon.setText(descs[i]);
								if (showAnim != null) {
									icon.startAnimation(showAnim);
								}
							}
						}
					}
				}
			}
		}
	}
}
