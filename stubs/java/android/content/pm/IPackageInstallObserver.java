// Stands in for the hidden framework interface android.content.pm.IPackageInstallObserver,
// which android-all 35 does not carry.
package android.content.pm;

public interface IPackageInstallObserver {
    void packageInstalled(String packageName, int returnCode);

    abstract static class Stub extends android.os.Binder implements IPackageInstallObserver {
    }
}
