/*
 * Shows current weather as a temperature, an icon and a label beside a tip line, with placeholders
 * when no result is given. setWeather fills the weather parts and setCity fills the tip line
 * independently. Tapping the weather area opens the point collection screen.
 */
package com.syrevan.snail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrevan.snail.R;
import com.syrevan.snail.bean.Weather;
import com.syrevan.snail.collection.PointCollectionActivity;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.util.IntentUtils;

public class WeatherView extends LinearLayout {
  // 提示
  private TextView tipView;
  // 气温
  private HtmlTextView temperatureView;
  // 天气
  private TextView weatherText;
  private ImageView weatherIcon;


  public WeatherView(@NonNull Context context) {
    this(context, null);
  }

  public WeatherView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WeatherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    this(context, attrs, defStyle, 0);
  }

  public WeatherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    // Children are horizontal and bottom-aligned with baseline alignment off; this is set before
    // the layout is inflated into this view.
    setOrientation(HORIZONTAL);
    setGravity(Gravity.BOTTOM);
    setBaselineAligned(false);

    inflate(context, R.layout.view_weather, this);

    temperatureView = findViewById(R.id.text_1);
    weatherText = findViewById(R.id.text_weather);
    weatherIcon = findViewById(R.id.icon);
    tipView = findViewById(R.id.text_2);

    // The click opens the same screen whatever weather is shown.
    findViewById(R.id.weather_container).setOnClickListener(this::onWeatherClick);

    // Starts in the empty state until a result arrives.
    setWeather(null);
  }

  private void onWeatherClick(View v) {
    IntentUtils.startClass(getContext(), PointCollectionActivity.class);
  }

  public void setCity(String message) {
    // setWeather never touches this view, so the message survives weather updates.
    tipView.setText(message);
  }

  public void setWeather(WeatherResponse.ResultBean result) {
    String weatherValue;

    if (result != null) {
      temperatureView.setVisibility(VISIBLE);
      weatherIcon.setVisibility(VISIBLE);
      weatherText.setVisibility(VISIBLE);

      // The template receives the temperature and the ℃ unit, and the result is rendered as HTML.
      temperatureView.setHtml(getContext().getString(R.string.template_temperature, result.getTemperature(), "℃"));

      Weather weather = result.getWeather();
      weatherIcon.setImageResource(weather.getIcon());
      weatherValue = weather.getValue();

    } else {
      // INVISIBLE keeps each view's space, and the views still get placeholder text and the
      // CLEAR_DAY icon while hidden.
      temperatureView.setVisibility(INVISIBLE);
      weatherIcon.setVisibility(INVISIBLE);
      weatherText.setVisibility(INVISIBLE);

      weatherValue = getContext().getString(R.string.report_data_empty);

      temperatureView.setHtml(getContext().getString(R.string.template_temperature, weatherValue, "℃"));
      weatherIcon.setImageResource(Weather.CLEAR_DAY.getIcon());
    }

    // Shows either the weather's own label or the placeholder string.
    weatherText.setText(weatherValue);
  }
}
