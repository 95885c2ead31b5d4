/*
 * Immutable protobuf-tagged message holding a name and a list of dropped log events under tags 1
 * and 2. Values are set on a BatchBuilder, and build then fixes them. When no setter is called,
 * the builder yields an empty name and an empty list rather than nulls.
 */
package app.report;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch {
	private final String name;
	private final List<LogEventDropped> events;

	// Builds one default instance when the class is loaded.
	static {
		// The built instance is discarded; only the builder path runs once.
		new BatchBuilder().build();
	}

	Batch(String name, List<LogEventDropped> events) {
		this.name = name;
		this.events = events;
	}

	public static BatchBuilder newBuilder(){
		return new BatchBuilder();
	}

	@Protobuf(tag = 1)
	public final String getName() {
		return name;
	}

	@Protobuf(tag = 2)
	public final List<LogEventDropped> getEvents() {
		return events;
	}

	public static final class BatchBuilder {
		private String name = "";
		private List<LogEventDropped> events = new ArrayList<>();

		BatchBuilder() {}

		public final void setName(String value) {
			name = value;
		}

		public final void setEvents(List<LogEventDropped> value) {
			events = value;
		}

		public final Batch build() {
			// The list is wrapped, not copied, so later changes to the builder's list, or to one
			// passed in through setEvents, still show through the Batch.
			return new Batch(name, Collections.unmodifiableList(events));
		}
	}

}
