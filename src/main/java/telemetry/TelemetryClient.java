/*
 * Service client bound through its base class to the IClientTelemetryService interface and started
 * with the telemetry START action. Each override returns a fixed value: the descriptor and action
 * strings, a constant from f, true from t, an empty Bundle from p and the array in A2.c_2.b from
 * o. n turns the service binder into a TelemetryServiceProxy.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.parental.ParentalPinDialog;

import q2.e;
import q2.f_2;

import app.service.j_2;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {
    /**
     * Only null-checked by p; its contents are not put into the Bundle.
     */
    public final j_2 clientOptions;

    public TelemetryClient(Context ctx, Looper looper, ParentalPinDialog callbacks, j_2 clientOptions, e connectionCallbacks, f_2 connectionFailedListener) {
        // Passes 270 and the remaining arguments straight to the base constructor.
        super(ctx, looper, 270, callbacks, connectionCallbacks, connectionFailedListener);
        this.clientOptions = clientOptions;
    }

    @Override
    public final int f() {
        return 203400000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Reuses an in-process object when queryLocalInterface returns a TelemetryServiceProxy;
        // otherwise it wraps the binder in a new proxy with the same descriptor.
        return localInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) localInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final p2.c_2[] o() {
        return A2.c_2.b;
    }

    @Override
    public final Bundle p() {
        j_2 clientOptions = this.clientOptions;
        // getClass() throws NullPointerException when clientOptions is null.
        clientOptions.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
