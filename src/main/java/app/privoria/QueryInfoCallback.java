/*
 * Adapts the Google query-generation callback to a SignalListener. A failure message passes
 * through unchanged. A success reports the stored ad unit id, the query string and the QueryInfo
 * object itself.
 */
package app.privoria;

import signals.SignalListener;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
  private SignalListener listener;
  private String queryAdUnitId;

  public QueryInfoCallback(String adUnitId, SignalListener signalListener) {
    queryAdUnitId = adUnitId;
    listener = signalListener;
  }

  @Override
  public final void onFailure(String errorMessage) { listener.onFailure(errorMessage); }

  @Override
  public final void onSuccess(QueryInfo queryInfo) {
    String query = queryInfo.getQuery();
    listener.onSuccess(queryAdUnitId, query, queryInfo);
  }
}
