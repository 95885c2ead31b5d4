/*
 * Immutable wrapper around a single Interval exposed under protobuf tag 1 and built through
 * EnvelopeBuilder; if setInterval is never called, the interval is null.
 */
package app.report;

import com.google.firebase.encoders.proto.Protobuf;

public final class Envelope {
	private final Interval interval;

	// Builds one default instance when the class is loaded.
	static {
		new EnvelopeBuilder().build();
	}

	Envelope(Interval interval) {
		this.interval = interval;
	}

	public static EnvelopeBuilder newBuilder(){
		return new EnvelopeBuilder();
	}

	@Protobuf(tag = 1)
	public final Interval getInterval() {
		return interval;
	}

	public static final class EnvelopeBuilder {
		private Interval interval = null;

		EnvelopeBuilder() {}

		public final void setInterval(Interval value) {
			interval = value;
		}

		public final Envelope build() {
			return new Envelope(interval);
		}
	}
}
