// Stand-in for the map SDK's SuggestionResult: the list of suggested places; each is Parcelable so it can be
// passed to another screen.
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo implements Parcelable {

        private final String key;
        private final String city;
        private final String district;
        private final LatLng pt;

        SuggestionInfo(String key, String city, String district, LatLng pt) {
            this.key = key;
            this.city = city;
            this.district = district;
            this.pt = pt;
        }

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public LatLng getPt() {
            return pt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeParcelable(pt, flags);
        }

        public static final Creator<SuggestionInfo> CREATOR = new Creator<SuggestionInfo>() {
            @Override
            public SuggestionInfo createFromParcel(Parcel source) {
                return new SuggestionInfo(source.readString(), source.readString(), source.readString(),
                        source.readParcelable(LatLng.class.getClassLoader()));
            }

            @Override
            public SuggestionInfo[] newArray(int size) {
                return new SuggestionInfo[size];
            }
        };
    }
}
