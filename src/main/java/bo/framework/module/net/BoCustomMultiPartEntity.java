/*
 * Wraps the stream that MultipartEntity writes into, so each write adds its size to a running
 * total and hands that total to the listener. The total covers every byte the superclass writes to
 * the stream, not just file contents.
 */
package bo.framework.module.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that reports the bytes written so far while it is sent.
 */
public class BoCustomMultiPartEntity extends MultipartEntity {

	public static interface ProgressListener {
		public void transferred(long num);
	}

	/**
	 * Must not be null: each write calls it, so a null listener throws on the first byte.
	 */
	private final ProgressListener listener;

	public BoCustomMultiPartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream));
	}

	private class CountingOutputStream extends FilterOutputStream {

		/**
		 * One counter per writeTo call, so sending the body again counts from zero.
		 */
		private long transferred = 0;

		CountingOutputStream(OutputStream out) {
			super(out);
		}

		/**
		 * Overridden because FilterOutputStream would otherwise split the block into single-byte
		 * writes; here the block goes out whole and len is counted once.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			transferred += len;
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
