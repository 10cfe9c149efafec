/*
 * Weather reply with an outer status and a nested result. The result holds its own status, a
 * temperature and a sky condition, and the sky condition is mapped to the Weather enum.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Weather;

/**
 * 天气
 */
public class WeatherResponse {

	@SerializedName("status")
	private String status;
	@SerializedName("result")
	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public static class ResultBean {

		@SerializedName("status")
		private String status;
		@SerializedName("temperature")
		private double temperature;
		@SerializedName("skycon")
		private String skycon;

		public String getSkycon() {
			return skycon;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * The cast truncates toward zero before formatting: 23.7 gives "23" and -1.5 gives "-1".
		 */
		public String getTemperature() {
			return String.valueOf((int) temperature);
		}

		/**
		 * A null skycon, or one that does not exactly match a constant name, falls back to
		 * UNKNOWN.
		 */
		public Weather getWeather() {
			try {
				return Enum.valueOf(Weather.class, getSkycon());
			} catch (NullPointerException | IllegalArgumentException e) {
				return Weather.UNKNOWN;
			}
		}
	}
}
