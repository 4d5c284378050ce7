/*
 * Callback that receives a p2.a_2 value through onResult.
 */
package app.service;

public interface ConnectionCallback {
    void onResult(p2.a_2 api);
}
