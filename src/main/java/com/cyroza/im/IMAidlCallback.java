/*
 * Defines a Binder interface whose single call, onMessage, carries one Data object between
 * processes. Stub is the receiving side: a subclass implements onMessage, and onTransact unpacks
 * each incoming call into it. Proxy is the sending side: asInterface wraps a remote IBinder in it,
 * and each call packs the interface token, a null marker and the Data into a Parcel, then blocks
 * in transact until the reply comes back. When the binder lives in the same process, asInterface
 * returns the local object, so calls skip marshalling altogether.
 */
package com.cyroza.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyroza.im.data.Data;

public interface IMAidlCallback extends IInterface
{
  public abstract void onMessage(Data message)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IMAidlCallback
  {
    private static final String DESCRIPTOR = "com.cyroza.im.IMAidlCallback";
    /**
     * Both Stub.onTransact and Proxy.onMessage use this code, so the two sides match only while it
     * stays the same; 1 is the first code available to user transactions.
     */
    static final int TRANSACTION_onMessage = 1;

    public Stub()
    {
      attachInterface(this, "com.cyroza.im.IMAidlCallback");
    }

    public static IMAidlCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.cyroza.im.IMAidlCallback");
      if ((localInterface != null) && ((localInterface instanceof IMAidlCallback)))
        return (IMAidlCallback)localInterface;
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Callers query it to learn the descriptor, so it must answer without enforceInterface.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.cyroza.im.IMAidlCallback");
        return true;
      // This code falls out of the switch into the onMessage unmarshalling below; any new code
      // must return before reaching it.
      case TRANSACTION_onMessage:
      }
      data.enforceInterface("com.cyroza.im.IMAidlCallback");
      Data message;
      // The leading int is the null marker written by Proxy.onMessage: 0 means a null message, and
      // any other value means a Data follows in parcel form.
      if (data.readInt() != 0)
        message = Data.CREATOR.createFromParcel(data);
      else
        message = null;
      onMessage(message);
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements IMAidlCallback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return "com.cyroza.im.IMAidlCallback";
      }

      @Override
      public void onMessage(Data message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMAidlCallback");
          if (message != null)
          {
            data.writeInt(1);
            message.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_onMessage, data, reply, 0);
          // Turns an exception that the receiving side recorded in the reply into one thrown here,
          // on the calling thread.
          reply.readException();
        }
        finally
        {
          // Both pooled parcels are returned on every path, including when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
