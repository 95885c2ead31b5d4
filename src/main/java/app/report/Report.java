/*
 * Immutable top-level report combining a Period range, a list of Batch entries, an Envelope and a
 * title, tagged 1 to 4 for protobuf encoding. A Builder collects the parts, and entries are
 * appended one at a time with addEntry. An unset range or envelope stays null, while the title
 * defaults to empty.
 */
package app.report;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Report {
	private final Period range;
	private final List<Batch> entries;
	private final Envelope envelope;
	private final String title;

	// Builds one default instance when the class is loaded.
	static {
		new Builder().build();
	}

	Report(Period range, List<Batch> entries, Envelope envelope, String title) {
		this.range = range;
		this.entries = entries;
		this.envelope = envelope;
		this.title = title;
	}

	public static Builder newBuilder(){
		return new Builder();
	}

	@Protobuf(tag = 1)
	public final Period getRange() {
		return range;
	}

	@Protobuf(tag = 2)
	public final List<Batch> getEntries() {
		return entries;
	}

	@Protobuf(tag = 3)
	public final Envelope getEnvelope() {
		return envelope;
	}

	@Protobuf(tag = 4)
	public final String getTitle() {
		return title;
	}

	public static final class Builder {
		private Period range = null;
		private ArrayList<Batch> entries = new ArrayList<>();
		private Envelope envelope = null;
		private String title = "";

		Builder() {}

		public final void setRange(Period value) {
			range = value;
		}

		public final void setEnvelope(Envelope value) {
			envelope = value;
		}

		public final void setTitle(String val) {
			title = val;
		}

		public final void addEntry(Batch val){
			entries.add(val);
		}

		public final Report build() {
			// The entries list is wrapped rather than copied, so calling addEntry on the same
			// Builder after build also adds to the Report it already produced.
			return new Report(range, Collections.unmodifiableList(entries), envelope, title);
		}
	}
}
