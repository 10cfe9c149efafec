/*
 * Holds one group of trips with its title and its mileage and duration totals, and exposes the
 * trips as children for the expandable trip adapter. The totals are set separately and are not
 * computed from the trips here.
 */
package com.syrevan.snail.report;

import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.widget.adapter.ChildSource;

import java.util.ArrayList;
import java.util.List;

public class TripGroup implements ChildSource<TripData> {
  /**
   * Starts empty and is never replaced. getTrips returns this same list, so callers fill the group
   * through it.
   */
  private List<TripData> trips = new ArrayList<>(0);

  private double mileage;
  private double duration;
  private String title;

  public double getDuration() {
    return duration;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<TripData> getTrips() {
    return trips;
  }

  public double getMileage() {
    return mileage;
  }

  public void setDuration(double duration) {
    this.duration = duration;
  }

  public void setMileage(double mileage) {
    this.mileage = mileage;
  }

  @Override
  public int getChildCount() {
    return trips.size();
  }

  @Override
  public boolean isExpandable() {
    // A group with no trips cannot be expanded.
    return getChildCount() > 0;
  }

  @Override
  public TripData getChild(int childPosition) {
    // An out-of-range index yields null instead of throwing.
    TripData data = null;
    try {
      if (trips != null) data = trips.get(childPosition);
    } catch (IndexOutOfBoundsException ignored) {
    }
    return data;
  }
}
