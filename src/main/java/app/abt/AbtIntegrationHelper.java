package app.abt;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.abt.AbtException;

import connector.AnalyticsBridge;
import provider.InstanceProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Interface for the Firebase Analytics for Firebase (Google Analytics) side of the A/B Testing SDK
 * integration.
 */
public final class AbtIntegrationHelper {

  private final String originName;
  private final InstanceProvider<AnalyticsBridge> analyticsProvider;

  @Nullable private Integer maxQueueSize;

  public AbtIntegrationHelper(InstanceProvider analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
    originName = "frc";
    maxQueueSize = null;
  }

  /**
   * Ensures that Firebase Analytics for Firebase (Google Analytics) user properties of this origin
   * are in sync with those known by the A/B Testing SDK.
   *
   * <p>After this method returns, the set of user properties set by this SDK that are undergoing an
   * experiment should be equal to {@code experiments}, as long as the limit on user properties for
   * the app is sufficient.
   */
  @WorkerThread
  public final void syncExperiments(ArrayList experiments) throws AbtException {
    // Fails fast if Analytics is missing, before any incoming maps are converted.
    InstanceProvider<AnalyticsBridge> analyticsProvider = this.analyticsProvider;

    if (analyticsProvider.get() == null) {
      throw new AbtException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included in"
              + " your app dependencies.");
    }

    ArrayList expList = new ArrayList();
    Iterator it = experiments.iterator();
    while (it.hasNext())
      expList.add(ExperimentInfo.fromMap((Map)it.next()));

    if (expList.isEmpty()) {
      // every experiment is cleared
      if (analyticsProvider.get() == null) {
        throw new AbtException(
            "The Analytics SDK is not available. Please check that the Analytics SDK is included in"
                + " your app dependencies.");
      }
      // An empty list clears every user property of origin "frc", leaving none active.
      it = analyticsProvider.get().getUserProperties(originName).iterator();
      while (it.hasNext()) {
        AnalyticsBridge.UserProperty obj = (AnalyticsBridge.UserProperty)it.next();
        analyticsProvider.get().clearUserProperty((obj).name);
      }
    }
    else {
      // some experiments need to clear
      HashSet needClearSet = new HashSet();
      it = expList.iterator();
      ExperimentInfo exp;
      while (it.hasNext()) {
        exp = (ExperimentInfo)it.next();
        // Holds the incoming experiment IDs; properties whose name is not in this set are cleared
        // below.
        needClearSet.add(exp.getExperimentId());
      }

      // clear incoming cleared experiments
      ArrayList activeExps = analyticsProvider.get().getUserProperties(originName);
      HashSet activeSet = new HashSet();
      it = activeExps.iterator();
      while (it.hasNext()) {
        AnalyticsBridge.UserProperty exp2 = (AnalyticsBridge.UserProperty)it.next();
        // Names present before clearing; used later to skip experiments that already have a
        // property.
        activeSet.add((exp2).name);
      }
      ArrayList needClearList = new ArrayList();
      it = activeExps.iterator();
      while (it.hasNext()) {
        AnalyticsBridge.UserProperty exp2 = (AnalyticsBridge.UserProperty)it.next();
        // A property name is compared to an experiment ID; only names absent from the incoming set
        // are cleared.
        if (needClearSet.contains((exp2).name) == false) {
          needClearList.add(exp2);
        }
      }
      it = needClearList.iterator();
      while (it.hasNext()) {
        AnalyticsBridge.UserProperty needClear = (AnalyticsBridge.UserProperty)it.next();
        analyticsProvider.get().clearUserProperty(needClear.name);
      }

      // add incoming new experiments
      ArrayList needAddList = new ArrayList();
      it = expList.iterator();
      while (it.hasNext()) {
        exp = (ExperimentInfo)it.next();
        // Experiments whose ID already had a property are not set again, so their existing
        // property stays unchanged.
        if (activeSet.contains(exp.getExperimentId()) == false) {
          needAddList.add(exp);
        }
      }

      // Re-read after clearing so the deque holds only properties that still exist, in the order
      // getUserProperties returns them.
      Collection currentFbExps = new ArrayDeque(analyticsProvider.get().getUserProperties(originName));
      if (maxQueueSize == null) {
        // The limit is read once and cached for the lifetime of this helper.
        maxQueueSize = analyticsProvider.get().getMaxUserProperties(originName);
      }
      int maxSize = maxQueueSize;
      it = needAddList.iterator();
      while (it.hasNext()) {
        exp = (ExperimentInfo)it.next();
        // Evicts from the head until there is room, e.g. limit 3 with 3 properties: one cleared,
        // one added, size stays 3.
        while (currentFbExps.size() >= maxSize) {
          AnalyticsBridge.UserProperty toRemove = (AnalyticsBridge.UserProperty)((ArrayDeque)currentFbExps).pollFirst();
          analyticsProvider.get().clearUserProperty(toRemove.name);
        }

        AnalyticsBridge.UserProperty translatedExp = exp.toUserProperty(originName);
        // Offered at the tail, so properties added in this run are evicted after the older ones.
        analyticsProvider.get().setUserProperty(translatedExp);
        ((ArrayDeque)currentFbExps).offer(translatedExp);
      }
    }
  }
}
