/*
 * Adds a sample queue to the decoder. Callers enqueue float or 16-bit sample buffers, or silence,
 * for a given channel layout; query free space and queue size per layout; and mark end of stream
 * or flush. A third native address is kept for the queue type, and the current event listener is
 * held in a field that setEventListener replaces.
 */
package com.cybera.audio360;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SpatDecoderQueue extends SpatDecoder {
  /**
   * Queue-type address used by every method here; inherited decoder methods use SpatDecoder's
   * address instead.
   */
  private transient long nativePointer2;
  protected SpatDecoderQueue(long pointer, boolean owned) {
    super(Audio360JNI.SpatDecoderQueue_SWIGUpcast(pointer), owned);
    this.nativePointer2 = pointer;
  }

  protected static long getPointer(SpatDecoderQueue obj) {
    return (obj == null) ? 0 : obj.nativePointer2;
  }

  @Override
  public synchronized void dispose() {
    if (this.nativePointer2 != 0) {
      if (this.owned) {
        this.owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.nativePointer2 = 0;
    }
    super.dispose();
  }

  public BigInteger getNumSamplesDequeuedPerChannel() {
    return Audio360JNI.SpatDecoderQueue_getNumSamplesDequeuedPerChannel(nativePointer2, this);
  }

  public int getFreeSpaceInQueue(ChannelLayout layout) {
    return Audio360JNI.SpatDecoderQueue_getFreeSpaceInQueue(nativePointer2, this, layout.getValue());
  }

  public int enqueueSilence(int nSamplesPerChannel, ChannelLayout layout) {
    return Audio360JNI.SpatDecoderQueue_enqueueSilence(nativePointer2, this, nSamplesPerChannel, layout.getValue());
  }

  /**
   * The ByteBuffer and nBytes go to native code as given; this method does not read the buffer's
   * position or limit.
   */
  public int enqueueDataFloat(ByteBuffer rawData, int nBytes, ChannelLayout layout) {
    return Audio360JNI.SpatDecoderQueue_enqueueDataFloat(nativePointer2, this, rawData, nBytes, layout.getValue());
  }

  public int enqueueDataInt16(ByteBuffer rawData, int nBytes, ChannelLayout layout) {
    return Audio360JNI.SpatDecoderQueue_enqueueDataInt16(nativePointer2, this, rawData, nBytes, layout.getValue());
  }

  private EventListener eventListener;
  /**
   * The listener already stored is deleted before a different one is stored. Passing null deletes
   * the current one and leaves none.
   */
  public void setEventListener(EventListener listener) {
    // The comparison is by identity, so passing the listener already stored skips the delete and
    // only registers it again with native code.
    if(this.eventListener != null && this.eventListener != listener) {
      this.eventListener.delete();
      this.eventListener = null;
    }
    this.eventListener = listener;
    setEventListenerInternal(listener);
  }
  private void setEventListenerInternal(EventListener listener) {
    Audio360JNI.SpatDecoderQueue_setEventListenerInternal(nativePointer2, this, EventListener.getCPtr(listener), listener);
  }

  public void setEndOfStream(boolean endOfStream) {
    Audio360JNI.SpatDecoderQueue_setEndOfStream(nativePointer2, this, endOfStream);
  }

  public boolean getEndOfStreamStatus() {
    return Audio360JNI.SpatDecoderQueue_getEndOfStreamStatus(nativePointer2, this);
  }

  public void flushQueue() {
    Audio360JNI.SpatDecoderQueue_flushQueue(nativePointer2, this);
  }

  public int getQueueSize(ChannelLayout layout) {
    return Audio360JNI.SpatDecoderQueue_getQueueSize(nativePointer2, this, layout.getValue());
  }

}
