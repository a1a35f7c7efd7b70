/*
 * Ties image requests to a lifecycle: it registers itself and a connectivity monitor with the
 * VisibilityListener, resumes requests on start, pauses them on stop, and on destroy clears every
 * tracked target and unregisters everywhere. Started requests go into a RequestTracker and their
 * targets into a TargetTracker, both guarded by this object's monitor, which the connectivity
 * listener also takes before restarting requests. Builders come from as and its helpers, bound to
 * the shared ImageLoader, this manager and the context; default listeners, options and transition
 * options come from the loader's image context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CheckResult;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManager implements LifecycleListener {

  private static final RequestBuilder DEFAULT_BITMAP_OPTIONS = RequestBuilder.forClass(Bitmap.class).lock();

  private static final RequestBuilder DEFAULT_GIF_OPTIONS = RequestBuilder.forClass(GifDrawable.class).lock();

  private static final RequestBuilder DEFAULT_OPTIONS = RequestBuilder.fromRequestSpec(CachePolicy.DATA_ONLY).setPriority(Priority.LOW).skipMemoryCache(true);

  protected final Context context;

  private final ConnectivityMonitor connectivityMonitor;

  private final CopyOnWriteArrayList<RequestListener<Object>> requestListeners;

  @GuardedBy("this")
  private RequestBuilder requestOptions;

  /**
   * Despite its name, this registers the manager with the lifecycle; the constructor posts it when
   * running off the main thread, and onDestroy removes it so a pending registration cannot happen
   * after teardown.
   */
  private final Runnable pauseAllRunnable = new Runnable() {
    @Override
    public void run() {
      lifecycle.onShown(RequestManager.this);
    }
  };

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  final VisibilityListener lifecycle;

  protected final ImageLoader rootTreeNode;

  @GuardedBy("this")
  private final RequestTracker requestTracker;

  @GuardedBy("this")
  private final ManagerTreeNode treeNode;

  @GuardedBy("this")
  private final TargetTracker targetTracker = new TargetTracker();

  /**
   * Uses a fresh RequestTracker and the root loader's connectivity monitor factory.
   */
  public RequestManager(@NonNull ImageLoader rootTreeNode, @NonNull VisibilityListener lifecycle, @NonNull ManagerTreeNode treeNode, @NonNull Context context) {
    this(rootTreeNode, lifecycle, treeNode, new RequestTracker(), rootTreeNode.getConnectivityMonitorFactory(), context);
  }

  /**
   * If clearRemoved handled the target, nothing else is needed. Otherwise, when no other manager
   * on the root claims the target and it still has a request, the request is detached from the
   * target before it is cleared.
   */
  private void clearRequest(@NonNull ImageTarget2<?> target) {
    if (clearRemoved(target)) {
      return;
    }
    if (!this.rootTreeNode.removeFromManagers(target) && target.getRequest() != null) {
      ImageRequest request = target.getRequest();
      target.setRequest(null);
      request.clear();
    }
  }

  /**
   * A null target is ignored.
   */
  public synchronized void untrackClearRequest(@Nullable ImageTarget2<?> target) {
    if (target == null) {
      return;
    }
    clearRequest(target);
  }

  public synchronized void pauseRequests() {
    this.requestTracker.pauseRequests();
  }

  /**
   * Returns true when the target has no request or the tracker owned and cleared it, in which case
   * the target is untracked and detached; false means this manager's tracker did not hold the
   * request.
   */
  synchronized boolean clearRemoved(@NonNull ImageTarget2<?> target) {
    ImageRequest request = target.getRequest();
    if (request == null) {
      return true;
    }
    if (this.requestTracker.clearAndRemove(request)) {
      this.targetTracker.untrack(target);
      target.setRequest(null);
      return true;
    }
    return false;
  }

  /**
   * Order: targets are told first, then each target's request is cleared (the nested synchronized
   * call re-enters the same monitor), both trackers are emptied, and only then are the lifecycle,
   * connectivity, pending runnable and root registrations removed.
   */
  @Override
  public synchronized void onDestroy() {
    this.targetTracker.onDestroy();
    for (ImageTarget2<?> target : this.targetTracker.getAll()) {
      untrackClearRequest(target);
    }
    this.targetTracker.clear();
    this.requestTracker.clearRequests();
    this.lifecycle.onHidden(this);
    this.lifecycle.onHidden(this.connectivityMonitor);
    this.mainHandler.removeCallbacks(this.pauseAllRunnable);
    this.rootTreeNode.unregisterRequestManager(this);
  }

  @Override
  public synchronized void onStart() {
    resumeRequests();
    this.targetTracker.onStart();
  }

  @Override
  public synchronized void onStop() {
    pauseRequests();
    this.targetTracker.onStop();
  }

  public synchronized void resumeRequests() {
    this.requestTracker.resumeRequests();
  }

  protected synchronized void setRequestOptions(@NonNull RequestBuilder requestOptions) {
    this.requestOptions = requestOptions.clone().autoClone();
  }

  /**
   * The target is tracked before its request is run, so lifecycle calls and onDestroy can reach
   * it.
   */
  synchronized void trackRequest(@NonNull ImageTarget2<?> target, @NonNull ImageRequest request) {
    this.targetTracker.track(target);
    this.requestTracker.runRequest(request);
  }

  /**
   * The connectivity listener shares this manager's requestTracker. The request listeners are
   * copied from the image context's defaults into a new CopyOnWriteArrayList, and registration
   * with the root comes last, after all fields are set.
   */
  RequestManager(ImageLoader rootTreeNode, VisibilityListener lifecycle, ManagerTreeNode treeNode, RequestTracker requestTracker, ConnectivityMonitorFactory connectivityFactory, Context context) {
    this.rootTreeNode = rootTreeNode;
    this.lifecycle = lifecycle;
    this.treeNode = treeNode;
    this.requestTracker = requestTracker;
    this.context = context;
    this.connectivityMonitor = connectivityFactory.build(context.getApplicationContext(), new ConnectivityListener(requestTracker));
    // Off the main thread, registration with the lifecycle is posted to the main looper.
    if (BitmapUtil.isOnBackgroundThread()) {
      this.mainHandler.post(this.pauseAllRunnable);
    } else {
      lifecycle.onShown(this);
    }
    lifecycle.onShown(this.connectivityMonitor);
    this.requestListeners = new CopyOnWriteArrayList<>(rootTreeNode.getImageContext().getDefaultRequestListeners());
    setRequestOptions(rootTreeNode.getImageContext().getDefaultRequestOptions());
    rootTreeNode.registerRequestManager(this);
  }

  /**
   * Each call creates a new builder bound to the root loader, this manager and the context.
   */
  @CheckResult
  @NonNull
  public <ResourceType> RequestBuilder2<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    return new RequestBuilder2<>(this.rootTreeNode, this, resourceClass, this.context);
  }

  @CheckResult
  @NonNull
  public RequestBuilder2<Bitmap> asBitmap() {
    // Applies the shared DEFAULT_BITMAP_OPTIONS on top of a Bitmap builder.
    return as(Bitmap.class).apply(DEFAULT_BITMAP_OPTIONS);
  }

  @CheckResult
  @NonNull
  public RequestBuilder2<Drawable> load(@Nullable String string) {
    // Loads the string through a Drawable builder.
    return asDrawable().loadString(string);
  }

  @CheckResult
  @NonNull
  public RequestBuilder2<Drawable> asDrawable() {
    return as(Drawable.class);
  }

  /**
   * Restarts requests when connectivity returns and ignores loss of connectivity; it locks the
   * manager because the tracker is guarded by it.
   */
  private class ConnectivityListener implements ConnectivityMonitor.Listener {
    @GuardedBy("RequestManager.this")
    private final RequestTracker requestTracker;

    ConnectivityListener(@NonNull RequestTracker requestTracker) {
      this.requestTracker = requestTracker;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
      if (isConnected) {
        synchronized (RequestManager.this) {
          this.requestTracker.restartRequests();
        }
      }
    }
  }

    /**
     * Synchronized to match the guard on requestOptions.
     */
    synchronized RequestBuilder getRequestOptions() {
        return this.requestOptions;
    }

    @Override
    public synchronized String toString() {
        return super.toString() + "{tracker=" + this.requestTracker + ", treeNode=" + this.treeNode + "}";
    }

    /**
     * Looks up the image context's default transition options for the given transcode class.
     */
    @NonNull
    <T> TransitionConfig<?, T> getTransitionOptions(Class<T> transcodeClass) {
        return this.rootTreeNode.getImageContext().getDefaultTransitionOptions(transcodeClass);
    }

    /**
     * Returns the live list itself; being a CopyOnWriteArrayList, it can be iterated while it is
     * changed.
     */
    List<RequestListener<Object>> getRequestListeners() {
        return this.requestListeners;
    }
}
