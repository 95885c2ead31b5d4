/*
 * Immutable start/end pair built by PeriodBuilder, with start under tag 1 and end under tag 2,
 * both defaulting to 0.
 */
package app.report;

import com.google.firebase.encoders.proto.Protobuf;

public final class Period {
	private final long end;
	private final long start;

	// Builds one default instance when the class is loaded.
	static {
		new PeriodBuilder().build();
	}

	/**
	 * Takes end before start, the reverse of the tag order; build passes them in that order, so
	 * any direct caller in this package must do the same.
	 */
	Period(long end, long start) {
		this.end = end;
		this.start = start;
	}

	public static PeriodBuilder newBuilder(){
		return new PeriodBuilder();
	}

	@Protobuf(tag = 1)
	public final long getStart() {
		return start;
	}

	@Protobuf(tag = 2)
	public final long getEnd() {
		return end;
	}

	public static final class PeriodBuilder {
		private long end = 0L;
		private long start = 0L;

		PeriodBuilder() {}

		public final void setStart(long value) {
			start = value;
		}

		public final void setEnd(long value) {
			end = value;
		}

		public final Period build() {
			return new Period(end, start);
		}
	}

}
