package com.cybera.audio360;

/** Base of the native decoders; it keeps the decoder's pointer upcast to this interface. */
public class SpatDecoderInterface {
  private transient long nativePointer;
  protected transient boolean owned;

  protected SpatDecoderInterface(long pointer, boolean owned) {
    this.owned = owned;
    this.nativePointer = pointer;
  }

  /** The native interface has no public destructor: an owned decoder can't be released from Java. */
  public synchronized void dispose() {
    if (this.nativePointer != 0) {
      if (this.owned) {
        this.owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.nativePointer = 0;
    }
  }

}
