/*
 * Declares the Binder interface that clients use to drive the messaging service in another
 * process: login parameters, login and logout, sending Data, connection status and reconnect,
 * cache info, blocking settings, fetching messages, and registering IMAidlCallback listeners. Stub
 * receives each call, checks the interface token, unpacks the arguments, runs the method and
 * writes the result. Proxy mirrors each method by packing the same arguments in the same order,
 * calling transact with the matching code and reading the reply. Transaction codes, argument order
 * and the 0/1 encodings for null and boolean must stay identical on both sides, because a Parcel
 * carries no field names.
 */
package com.cyroza.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyroza.im.data.Data;

public abstract interface IMRemote extends IInterface
{
  public abstract void getAllMessages()
    throws RemoteException;

  public abstract String getIMServerCacheInfo()
    throws RemoteException;

  public abstract void initLoginParam(Data request)
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  public abstract boolean login(Data request)
    throws RemoteException;

  public abstract boolean logout()
    throws RemoteException;

  public abstract boolean logoutByMX()
    throws RemoteException;

  public abstract void reConnect()
    throws RemoteException;

  public abstract void registerCallback(IMAidlCallback callback)
    throws RemoteException;

  public abstract boolean send(Data request)
    throws RemoteException;

  public abstract String settingMsgBlocked(String id, int type)
    throws RemoteException;

  public abstract void unregisterCallback(IMAidlCallback callback)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IMRemote
  {
    private static final String DESCRIPTOR = "com.cyroza.im.IMRemote";
    /**
     * The codes run from 1 to 12, each used once, in an order unrelated to the method order; Proxy
     * sends these same constants and onTransact matches on them, so changing a value on one side
     * routes calls to the wrong method.
     */
    static final int TRANSACTION_getAllMessages = 12;
    static final int TRANSACTION_getIMServerCacheInfo = 10;
    static final int TRANSACTION_initLoginParam = 3;
    static final int TRANSACTION_isConnected = 8;
    static final int TRANSACTION_login = 4;
    static final int TRANSACTION_logout = 5;
    static final int TRANSACTION_logoutByMX = 6;
    static final int TRANSACTION_reConnect = 9;
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_send = 7;
    static final int TRANSACTION_settingMsgBlocked = 11;
    static final int TRANSACTION_unregisterCallback = 2;

    public Stub()
    {
      // Registers this object under the descriptor, so that queryLocalInterface in asInterface can
      // hand it straight to callers in the same process.
      attachInterface(this, "com.cyroza.im.IMRemote");
    }

    public static IMRemote asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.cyroza.im.IMRemote");
      if ((localInterface != null) && ((localInterface instanceof IMRemote)))
        return (IMRemote)localInterface;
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
      // Declared once and left null unless a case reads a Data; each case that takes a request
      // sets it only when the null marker is nonzero, so the method receives null when the marker
      // is 0.
      Data request = null;
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // Answered with the descriptor and no interface check.
      case INTERFACE_TRANSACTION:
        reply.writeString("com.cyroza.im.IMRemote");
        return true;
      case TRANSACTION_registerCallback:
        data.enforceInterface("com.cyroza.im.IMRemote");
        // readStrongBinder yields the caller's callback binder. asInterface returns null for a
        // null binder, the local IMAidlCallback object when caller and service share a process,
        // and otherwise a Proxy that calls back across processes.
        registerCallback(IMAidlCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_unregisterCallback:
        data.enforceInterface("com.cyroza.im.IMRemote");
        // For a remote callback, each call gets a fresh Proxy from asInterface, so this wrapper is
        // not the same object that registerCallback received.
        unregisterCallback(IMAidlCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case TRANSACTION_initLoginParam:
        data.enforceInterface("com.cyroza.im.IMRemote");
        // Proxy writes 1 before a non-null Data and 0 for null; the marker must be read before
        // createFromParcel so that the read position lines up with the Data's fields.
        if (data.readInt() != 0)
          request = Data.CREATOR.createFromParcel(data);
        initLoginParam(request);
        reply.writeNoException();
        return true;
      case TRANSACTION_login:
        data.enforceInterface("com.cyroza.im.IMRemote");
        if (data.readInt() != 0)
          request = Data.CREATOR.createFromParcel(data);
        boolean loggedIn = login(request);
        reply.writeNoException();
        // Booleans travel as ints, 1 for true and 0 for false. The value is written after
        // writeNoException because the Proxy calls readException before it reads the value.
        reply.writeInt(loggedIn ? 1 : 0);
        return true;
      case TRANSACTION_logout:
        data.enforceInterface("com.cyroza.im.IMRemote");
        boolean loggedOut = logout();
        reply.writeNoException();
        reply.writeInt(loggedOut ? 1 : 0);
        return true;
      case TRANSACTION_logoutByMX:
        data.enforceInterface("com.cyroza.im.IMRemote");
        boolean loggedOutByMX = logoutByMX();
        reply.writeNoException();
        reply.writeInt(loggedOutByMX ? 1 : 0);
        return true;
      case TRANSACTION_send:
        data.enforceInterface("com.cyroza.im.IMRemote");
        if (data.readInt() != 0)
          request = Data.CREATOR.createFromParcel(data);
        boolean sent = send(request);
        reply.writeNoException();
        reply.writeInt(sent ? 1 : 0);
        return true;
      case TRANSACTION_isConnected:
        data.enforceInterface("com.cyroza.im.IMRemote");
        boolean connected = isConnected();
        reply.writeNoException();
        reply.writeInt(connected ? 1 : 0);
        return true;
      case TRANSACTION_reConnect:
        data.enforceInterface("com.cyroza.im.IMRemote");
        reConnect();
        reply.writeNoException();
        return true;
      case TRANSACTION_getIMServerCacheInfo:
        data.enforceInterface("com.cyroza.im.IMRemote");
        // The returned string, which may be null, is written after the no-exception header, and
        // the Proxy reads it back with readString.
        String cacheInfo = getIMServerCacheInfo();
        reply.writeNoException();
        reply.writeString(cacheInfo);
        return true;
      case TRANSACTION_settingMsgBlocked:
        data.enforceInterface("com.cyroza.im.IMRemote");
        // The arguments are read in the order the Proxy writes them, the id string first and then
        // the int type; Java evaluates arguments left to right, so swapping the two reads would
        // misparse the parcel.
        String blockedResult = settingMsgBlocked(data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeString(blockedResult);
        return true;
      // This code falls out of the switch into the getAllMessages handling below; any new code
      // must return before reaching it.
      case TRANSACTION_getAllMessages:
      }
      // This code is reached only by falling out of the switch; every other case returns or hands
      // off to super first.
      data.enforceInterface("com.cyroza.im.IMRemote");
      getAllMessages();
      reply.writeNoException();
      return true;
    }

    private static class Proxy
      implements IMRemote
    {
      /**
       * The remote binder that every call goes through; asBinder returns it so the Proxy can
       * itself be passed on as a binder.
       */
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
        // Returns the same constant that the Stub enforces on every call.
        return "com.cyroza.im.IMRemote";
      }

      @Override
      public void getAllMessages()
        throws RemoteException
      {
        // Each Proxy method obtains two pooled parcels, writes the interface token that the Stub
        // enforces, calls transact with flags 0 so the call blocks until the Stub replies, and
        // recycles both parcels in finally.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_getAllMessages, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getIMServerCacheInfo()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_getIMServerCacheInfo, data, reply, 0);
          // Consumes the status header that writeNoException wrote first and throws if the Stub
          // side recorded an exception; the result values start only after it.
          reply.readException();
          String info = reply.readString();
          return info;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void initLoginParam(Data request)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          // The same null-marker scheme that the Stub reads: 1 followed by the Data's parcel form,
          // or 0 alone.
          if (request != null)
          {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_initLoginParam, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean isConnected()
        throws RemoteException
      {
        // Starts false, and only a nonzero reply int turns it true.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_isConnected, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean login(Data request)
        throws RemoteException
      {
        // Starts true, and only a reply of 0 makes it false. Any nonzero int therefore counts as
        // success, the same outcome as the checks in isConnected and logout written the other way
        // round.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          if (request != null)
          {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_login, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean logout()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_logout, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean logoutByMX()
        throws RemoteException
      {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_logoutByMX, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void reConnect()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          this.mRemote.transact(TRANSACTION_reConnect, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void registerCallback(IMAidlCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          // A null callback is sent as a null binder, which the Stub turns back into a null
          // IMAidlCallback through asInterface.
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          // writeStrongBinder passes a reference to the callback object rather than a copy of it,
          // so the service can later call onMessage on it through IMAidlCallback's Proxy.
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public boolean send(Data request)
        throws RemoteException
      {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          if (request != null)
          {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(TRANSACTION_send, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          // Same encoding as login: a reply of 0 gives false, and any other value gives true.
          if (value == 0)
            result = false;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String settingMsgBlocked(String id, int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          // The id is written first and then the type, matching the order in which the Stub reads
          // them.
          data.writeString(id);
          data.writeInt(type);
          this.mRemote.transact(TRANSACTION_settingMsgBlocked, data, reply, 0);
          reply.readException();
          // The result is null whenever the service returned null.
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void unregisterCallback(IMAidlCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.cyroza.im.IMRemote");
          IBinder callbackBinder = callback != null ? callback.asBinder() : null;
          data.writeStrongBinder(callbackBinder);
          this.mRemote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
