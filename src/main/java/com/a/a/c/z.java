/*
 * Turns a native crash report into a tree of nested messages and writes it through the given
 * writer. The public a(report, fileProvider, appCustomKeys, codedWriter) builds the tree. An event
 * node holds the timestamp and the "ndk-crash" type, and its children are a body (a header of
 * threads, process data and images, plus the merged custom keys), device state and the log. Each j
 * node writes a header of its field number and its c() length, then its own fields, then its
 * children, so every size method must match its write method field for field. Missing inputs
 * become i nodes, which write nothing, and k nodes splice lists into their parent.
 */
package com.a.a.c;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

class z {
	/**
	 * Used in place of report.b when that is null, so the process section is still written.
	 */
	private static final com.a.a.c.a.a.e a_4 = new com.a.a.c.a.a.e("", "", 0L);
	/**
	 * Shared empty arrays. j's constructor uses b_2 for null children and the list builders below
	 * use the others for null input, so no node holds a null array.
	 */
	private static final j[] b_2 = new j[0];
	private static final m[] c_2 = new m[0];
	private static final g[] d = new g[0];
	private static final b[] e_2 = new b[0];
	private static final c[] f = new c[0];

	/**
	 * Assembles the event tree. The provider's b() is called after a() has been read, whether or
	 * not a() returned data.
	 */
	private static e a(com.a.a.c.a.a.d report, u fileProvider, Map<String, String> appCustomKeys) {
		com.a.a.c.a.a.e meta = (report.b != null) ? report.b : a_4;

		l processInfo = new l(meta);
		k threads = a(report.c);
		k images = a(report.d);
		f header = new f(processInfo, threads, images);

		k keyvalues = a(a(report.e, appCustomKeys));
		a_2 body = new a_2(header, keyvalues);

		j deviceInfo = a(report.f);

		com.a.a.c.b eventLogData = fileProvider.a();
		if (eventLogData == null) {
			a.a.a.a.c.h().a("CrashlyticsCore", "No log data to include with this event.");
		}
		fileProvider.b();

		// Without log data the log slot is an i node, so the event simply carries no field 6.
		j log = (eventLogData != null)
				? new h(eventLogData)
				: new i();

		return new e(report.a, "ndk-crash", body, deviceInfo, log);
	}

	/**
	 * Returns an i node, which writes nothing, when the report has no device data. f is divided by
	 * 100, so f = 8500 is written as 85.0. The last two values are differences: b = 1000 and d =
	 * 400 give 600.
	 */
	private static j a(com.a.a.c.a.a.c deviceData) {
		if (deviceData == null) {
			return new i();
		}

		return new d(deviceData.f / 100f, deviceData.g, deviceData.h, deviceData.a, deviceData.b - deviceData.d, deviceData.c - deviceData.e);
	}

	/**
	 * Wraps each image in a b node inside a k. For null input entries.length is 0, so images is
	 * never indexed and the empty k writes zero bytes.
	 */
	private static k a(com.a.a.c.a.a.a_2[] images) {
		b[] entries = (images != null) ? new b[images.length] : e_2;
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new b(images[i]);
		}
		return new k(entries);
	}

	private static k a(com.a.a.c.a.a.b[] keyvalues) {
		c[] entries = (keyvalues != null) ? new c[keyvalues.length] : f;
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new c(keyvalues[i]);
		}
		return new k(entries);
	}

	private static k a(com.a.a.c.a.a.f.a_2[] frames) {
		g[] entries = (frames != null) ? new g[frames.length] : d;
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new g(frames[i]);
		}
		return new k(entries);
	}

	/**
	 * Each thread's frames (thread.c) become the k child of its m node, so the frames are written
	 * inside that thread's message, after its own fields.
	 */
	private static k a(com.a.a.c.a.a.f[] threads) {
		m[] entries = (threads != null) ? new m[threads.length] : c_2;
		for (int i = 0; i < entries.length; i++) {
			com.a.a.c.a.a.f thread = threads[i];
			entries[i] = new m(thread, a(thread.c));
		}
		return new k(entries);
	}

	public static void a(com.a.a.c.a.a.d report, u fileProvider, Map<String, String> appCustomKeys, com.a.a.c.e codedWriter) throws IOException {
		e event = a(report, fileProvider, appCustomKeys);
		event.b(codedWriter);
	}

	/**
	 * Merges both key sets into one array sorted by key. The TreeMap keeps one value per key, so a
	 * report key replaces an app key of the same name, and a later duplicate in reportKeys
	 * replaces an earlier one. Example: app {b=1, a=2} plus report [(b, 9)] gives [(a, 2), (b,
	 * 9)]. appKeys must be non-null, because the TreeMap copy constructor throws
	 * NullPointerException on null, and so does put with a null key.
	 */
	private static com.a.a.c.a.a.b[] a(com.a.a.c.a.a.b[] reportKeys, Map<String, String> appKeys) {
		Map<String, String> keys = new TreeMap<String, String>(appKeys);

		// NDK keys lay on top of app keys
		if (reportKeys != null) {
			for (com.a.a.c.a.a.b keyval : reportKeys) {
				keys.put(keyval.a, keyval.b);
			}
		}

		// Copy all keys back into an array
		Map.Entry<String,String>[] entries = keys.entrySet().toArray(new Map.Entry[keys.size()]);

		com.a.a.c.a.a.b[] all = new com.a.a.c.a.a.b[entries.length];
		for (int i = 0; i < all.length; i++) {
			all[i] = new com.a.a.c.a.a.b(entries[i].getKey(), entries[i].getValue());
		}

		return all;
	}

	// Custom key/value pair
	private static final class c extends j {
		private final String a;
		private final String b_3;

		/**
		 * Field 2 of the body. Because k adds no header, each pair appears as a repeated field 2
		 * directly inside the body message.
		 */
		public c(com.a.a.c.a.a.b keyval) {
			super(2);
			this.a = keyval.a;
			this.b_3 = keyval.b;
		}

		@Override
		public int a() {
			int size = 0;
			size += com.a.a.c.e.b(1, com.a.a.c.b.a(a));
			// A null value is sized and written as an empty string. Both methods substitute the
			// same way, so the length stays right; the key gets no such substitution.
			size += com.a.a.c.e.b(2, com.a.a.c.b.a(b_3 == null ? "" : b_3));
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, com.a.a.c.b.a(a));
			codedWriter.a(2, com.a.a.c.b.a(b_3 == null ? "" : b_3));
		}
	}

	// Loaded image entry
	private static final class b extends j {
		private final long a;
		private final long b_3;
		private final String c;
		private final String d;

		public b(com.a.a.c.a.a.a_2 image) {
			super(4);
			this.a = image.a;
			this.b_3 = image.b;
			this.c = image.c;
			this.d = image.d;
		}

		@Override
		public int a() {
			int size = 0;
			size +=  com.a.a.c.e.b(1, a);
			size +=  com.a.a.c.e.b(2, b_3);
			size +=  com.a.a.c.e.b(3, com.a.a.c.b.a(c));
			size +=  com.a.a.c.e.b(4, com.a.a.c.b.a(d));
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, a);
			codedWriter.a(2, b_3);
			codedWriter.a(3, com.a.a.c.b.a(c));
			codedWriter.a(4, com.a.a.c.b.a(d));
		}
	}

	// Process metadata
	private static final class l extends j {
		private final String a;
		private final String b_3;
		private final long c;

		public l(com.a.a.c.a.a.e meta) {
			super(3);
			this.a = meta.a;
			this.b_3 = meta.b;
			this.c = meta.c;
		}

		@Override
		public int a() {
			int size = 0;
			size += com.a.a.c.e.b(1, com.a.a.c.b.a(a));
			size += com.a.a.c.e.b(2, com.a.a.c.b.a(b_3));
			size += com.a.a.c.e.b(3, c);
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, com.a.a.c.b.a(a));
			codedWriter.a(2, com.a.a.c.b.a(b_3));
			codedWriter.a(3, c);
		}
	}

	// Single stack frame
	private static final class g extends j {
		private final long a;
		private final String b_3;
		private final String c;
		private final long d;
		private final int e_2;

		public g(com.a.a.c.a.a.f.a_2 frame) {
			super(3);
			this.a = frame.a;
			this.b_3 = frame.b;
			this.c = frame.c;
			this.d = frame.d;
			this.e_2 = frame.e;
		}

		@Override
		public int a() {
			int size = 0;
			size += com.a.a.c.e.b(1, a);
			size += com.a.a.c.e.b(2, com.a.a.c.b.a(b_3));
			size += com.a.a.c.e.b(3, com.a.a.c.b.a(c));
			size += com.a.a.c.e.b(4, d);
			size += com.a.a.c.e.d(5, e_2);
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, a);
			codedWriter.a(2, com.a.a.c.b.a(b_3));
			codedWriter.a(3, com.a.a.c.b.a(c));
			codedWriter.a(4, d);
			codedWriter.a(5, e_2);
		}
	}

	// Thread with its stack frames
	private static final class m extends j {
		private final String a;
		private final int b_3;

		public m(com.a.a.c.a.a.f thread, k stackframes) {
			super(1, stackframes);
			this.a = thread.a;
			this.b_3 = thread.b;
		}

		/**
		 * True only for a non-null, non-empty name. Both size and write check it, so an empty name
		 * leaves field 1 out entirely.
		 */
		private boolean d() {
			return a != null && a.length() > 0;
		}

		@Override
		public int a() {
			int size = 0;
			if (d()) {
				size += com.a.a.c.e.b(1,  com.a.a.c.b.a(a));
			}
			size += com.a.a.c.e.d(2, b_3);
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			if (d()) {
				codedWriter.a(1, com.a.a.c.b.a(a));
			}
			codedWriter.a(2, b_3);
		}
	}

	// Threads, process metadata and loaded images
	private static final class f extends j {
		public f(l processInfo, k threads, k imageManifest) {
			// Field 1 of the body. Its children are written as threads, then process info, then
			// images.
			super(1, threads, processInfo, imageManifest);
		}
	}

	// Groups the above with the custom keys
	private static final class a_2 extends j {
		public a_2(f header, k keyvalues) {
			super(3, header, keyvalues);
		}
	}

	// Log contents
	private static final class h extends j {
		com.a.a.c.b a;

		public h(com.a.a.c.b logData) {
			super(6);
			this.a = logData;
		}

		@Override
		public int a() {
			return com.a.a.c.e.b(1, a);
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, a);
		}
	}

	// Device state values
	private static final class d extends j {
		private final float a;
		private final int b;
		private final boolean c;
		private final int d;
		private final long e_2;
		private final long f;

		public d(float first, int second, boolean third, int fourth, long fifth, long sixth) {
			super(5);
			this.a = first;
			this.b = second;
			this.c = third;
			this.d = fourth;
			this.e_2 = fifth;
			this.f = sixth;
		}

		@Override
		public int a() {
			int size = 0;
			size +=  com.a.a.c.e.b(1, a);
			// Field 2 uses the f size helper and the c write method, a pair different from the one
			// for int field 4, so change them together.
			size +=  com.a.a.c.e.f(2, b);
			size +=  com.a.a.c.e.b(3, c);
			size +=  com.a.a.c.e.d(4, d);
			size +=  com.a.a.c.e.b(5, e_2);
			size +=  com.a.a.c.e.b(6, f);
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, a);
			codedWriter.c(2, b);
			codedWriter.a(3, c);
			codedWriter.a(4, d);
			codedWriter.a(5, e_2);
			codedWriter.a(6, f);
		}
	}

	// Top-level crash event: timestamp and type
	private static final class e extends j {
		private final long a;
		private final String b_3;

		public e(long timestamp, String type, j... children) {
			super(10, children);
			this.a = timestamp;
			this.b_3 = type;
		}

		@Override
		public int a() {
			int size = 0;
			size += com.a.a.c.e.b(1, a);
			size += com.a.a.c.e.b(2, com.a.a.c.b.a(b_3));
			return size;
		}

		@Override
		public void a(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.a(1, a);
			codedWriter.a(2, com.a.a.c.b.a(b_3));
		}
	}

	// Placeholder that writes nothing
	private static final class i extends j {
		public i() {
			super(0);
		}

		/**
		 * Overrides b() and b(writer), not just a(), so no header is emitted at all. A plain j
		 * with no fields would still write an empty header.
		 */
		@Override
		public int b() {
			return 0;
		}

		@Override
		public void b(com.a.a.c.e codedWriter) {
			// no-op
		}
	}

	// Writes its sections back to back without a header of its own
	private static final class k extends j {
		private final j[] a;

		public k(j... sections) {
			super(0);
			this.a = sections;
		}

		/**
		 * Its field 0 is never written. Its size and output are just its sections in array order,
		 * so the sections become direct fields of the node that holds this k.
		 */
		@Override
		public int b() {
			int size = 0;
			for (j section: a) {
				size += section.b();
			}
			return size;
		}

		@Override
		public void b(com.a.a.c.e codedWriter) throws IOException {
			for (j section: a) {
				section.b(codedWriter);
			}
		}
	}

	// Length-delimited message: its own fields followed by its children
	private static abstract class j {
		private final int a;
		private final j[] b_2;

		public j(int field, j... children) {
			this.a = field;
			// Only an explicit null array reaches this branch, because calling with no varargs
			// already passes an empty array.
			this.b_2 = (children == null) ? z.b_2 : children;
		}

		public int a() {
			return 0;
		}

		public void a(com.a.a.c.e codedWriter) throws IOException {
			// no-op
		}

		/**
		 * The full encoded size is c() plus the sizes of the two header values that b(writer)
		 * emits. Parents add this figure for each child.
		 */
		public int b() {
			int size = c();
			size += com.a.a.c.e.l(size);
			size += com.a.a.c.e.j(a);
			return size;
		}

		/**
		 * The order is header (field number with 2, then c()), own fields, then children. Each
		 * level calls c() again, so a subtree's size is recomputed once for every ancestor.
		 */
		public void b(com.a.a.c.e codedWriter) throws IOException {
			codedWriter.g(a, 2);
			codedWriter.k(c());
			a(codedWriter);
			for (j child: b_2) {
				child.b(codedWriter);
			}
		}

		/**
		 * The body length is the node's own fields plus each child's full size, including that
		 * child's header.
		 */
		public int c() {
			int size = a();
			for (j child: b_2) {
				size += child.b();
			}
			return size;
		}
	}
}
