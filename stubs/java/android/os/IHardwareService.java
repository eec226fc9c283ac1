/*
 * Compile stand-in for android.os.IHardwareService, a device service that later Android
 * releases removed. LedPlugin's reflective flash call only needs these members to compile; on a
 * device without the service asInterface gets no binder and the call fails, which LedPlugin logs.
 */
package android.os;

public interface IHardwareService extends IInterface {

	void setFlashlightEnabled(boolean on) throws RemoteException;

	abstract class Stub {

		public static IHardwareService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface("android.os.IHardwareService");
			return (IHardwareService) local;
		}
	}
}
