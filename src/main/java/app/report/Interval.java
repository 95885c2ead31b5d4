/*
 * Immutable pair of long start and end values, tagged 1 and 2 for protobuf encoding and set
 * through IntervalBuilder. Both default to 0, and nothing checks their order, so build accepts
 * start 10 with end 5 unchanged.
 */
package app.report;

import com.google.firebase.encoders.proto.Protobuf;

public final class Interval {
	private final long start;
	private final long end;

	// Builds one default instance when the class is loaded.
	static {
		new IntervalBuilder().build();
	}

	Interval(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public static IntervalBuilder newBuilder(){
		return new IntervalBuilder();
	}

	@Protobuf(tag = 1)
	public final long getStart() {
		return start;
	}

	@Protobuf(tag = 2)
	public final long getEnd() {
		return end;
	}

	public static final class IntervalBuilder {
		private long start = 0L;
		private long end = 0L;

		IntervalBuilder() {}

		public final void setStart(long value) {
			start = value;
		}

		public final void setEnd(long value) {
			end = value;
		}

		public final Interval build() {
			return new Interval(start, end);
		}
	}
}
