// Stand-in for the Baidu map SDK's MyLocationData (com.baidu.mapapi.map): the device position shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
	MyLocationData() {
	}

	public static class Builder {
		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		/**
		 * Every builder setter drops its value in this stub, so the object built is always empty,
		 * unlike in the SDK, where it carries the position shown.
		 */
		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
