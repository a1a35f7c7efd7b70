/*
 * Collects load options, a model and listeners, then turns them into a tree of Request objects
 * bound to an image target. into2 and into3 both end in runInto, which builds the tree through
 * buildRequestForTarget, buildRequestRecursive and buildThumbnailRequest. The main request is
 * wrapped in an ErrorRequestCoordinator when an error builder exists, and in a
 * ThumbnailRequestCoordinator when a thumbnail builder or size multiplier exists. A model must be
 * set through loadString or loadModel before any into call. While a builder's thumbnail subtree is
 * being built, that builder's thumbnailInProgress flag is set, which rejects one builder acting as
 * both main request and thumbnail.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A generic class that can handle setting options and starting loads for generic resource types.
 *
 * @param <TranscodeType> The type of resource that will be delivered to the target.
 */
public class RequestBuilder2<TranscodeType> extends BaseRequestOptions<RequestBuilder2<TranscodeType>>{

    private final ImageLoader requestManager;
    private final Class<TranscodeType> transcodeClass;//转码类型
    private final Context context;//上下文
    private final RequestManager requestTracker;//请求跟踪器
    @NonNull
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;//转码配置
    private final TargetFactory targetFactory;//目标工厂

    @Nullable
    private Object model;//resource的类型，可以是任何对象
    /**
     * Kept apart from model so that loading a null model still counts as set; runInto throws only
     * when no load method was called.
     */
    private boolean modelSet;//是否设置了对象

    @Nullable
    private List<RequestListener<TranscodeType>> requestListeners;//请求监听器
    @Nullable
    private RequestBuilder2<TranscodeType> errorBuilder;//异常请求对象
    @Nullable
    private RequestBuilder2<TranscodeType> thumbBuilder;//缩略图请求构造器
    @Nullable
    private Float sizeMultiplier;//尺寸因子

    private boolean useDefaultTransition = true;//是否使用默认Transition转码
    /**
     * True on this builder only while its thumbnail builder's tree is being built, so reaching
     * this builder again inside that tree throws.
     */
    private boolean thumbnailInProgress;//缩略图是否进行中

    /**
     * Static options: data-only disk caching, low priority and memory cache skipped.
     */
    protected static final RequestBuilder DEFAULT_REQUEST_OPTIONS =
            new RequestBuilder().diskCacheStrategy(CachePolicy.DATA_ONLY)
                    .priority(Priority.LOW)
                    .skipMemoryCache(true);

    /**
     * Seeds the builder from the tracker. It takes the tracker's default transition for the
     * transcode class and copies the tracker's global listeners one by one into this builder's own
     * list. The tracker's default options are applied last, on top of this builder's options.
     */
    @SuppressLint("CheckResult")
    protected RequestBuilder2(@NonNull ImageLoader requestManager, RequestManager requestTracker,
                              Class<TranscodeType> transcodeClass, Context context) {
        this.requestManager  = requestManager;
        this.requestTracker  = requestTracker;
        this.transcodeClass  = transcodeClass;
        this.context         = context;
        // Looked up per transcode class, so each output type can have its own default transition.
        this.transitionOptions = requestTracker.getDefaultTransitionOptions(transcodeClass); //获取转码配置
        this.targetFactory     = requestManager.getTargetFactory();//目标工厂

        //把全局的RequestListener由RequestManager传递分发给我们的Request
        addRequestListeners(requestTracker.getDefaultRequestListeners());
        //应用默认配置
        apply(requestTracker.getDefaultRequestOptions());
    }

    /**
     * Gives a thumbnail one step more urgency than its main request: LOW becomes NORMAL, NORMAL
     * becomes HIGH, and HIGH or IMMEDIATE become IMMEDIATE, so the result is capped.
     */
    @NonNull
    private Priority getNextPriority(@NonNull Priority priority) {
        switch (priority) {
            case LOW:
                return Priority.NORMAL;
            case NORMAL:
                return Priority.HIGH;
            case HIGH:
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                throw new IllegalArgumentException("unknown priority: " + getPriority());
        }
    }

    @SuppressLint("CheckResult")
    private void addRequestListeners(List<RequestListener<Object>> requestListeners) {
        for (RequestListener<Object> listener : requestListeners) {
            addRequestListener((RequestListener<TranscodeType>) listener);
        }
    }

    //构建最终的Request并绑定到目标上
    private <Y extends ImageTarget2<TranscodeType>> Y runInto(@NonNull Y target,
                                                              @Nullable RequestListener<TranscodeType> targetListener,
                                                              BaseRequestOptions<?> options,
                                                              Executor callbackExecutor) {
        Preconditions2.checkNotNull(target);//效验
        if (!modelSet) {
            throw new IllegalArgumentException("You must call #load() before calling #into()");
        }
        //创建Request
        //目的就是为了给ImageViewTarget绑定一个Request
        Request request = buildRequestForTarget(target, targetListener,options, callbackExecutor);
        //我们的目标通过getRequest获取当前的request
        Request previous = target.getRequest();
        //检查两个Request是否等价，以及旧的Request能否被复用
        if (request.isEquivalentTo(previous)
                && !canSkipRequest(options, previous)) {
            //回收新建的Request，继续使用旧的Request
            request.recycle();
            // Reuse path: the fresh request has been recycled, and the old one is restarted only
            // if it is idle; a running load is left alone.
            if (!Preconditions2.checkNotNull(previous).isRunning()) {
                previous.begin();//旧的Request没有在运行，就重新开始
            }
            return target;
        }
        // 解绑ImageTarget中的Request
        requestTracker.clear(target);
        //将ImageViewTarget绑定当前的新创建的Request
        target.setRequest(request);
        //跟踪目标和新创建的Request
        requestTracker.track(target, request);
        // The same target is returned for chaining. Its request was replaced by first clearing the
        // old one from the tracker, then setting and tracking the new one.
        return target;
    }

    /**
     * 构建请求的细节
     * @param priority 优先级
     * @param requestCoordinator 协调器
     * @param transitionOptions  过度动画
     * @param requestOptions Option
     * @param overrideWidth 宽度
     * @param overrideHeight 高度
     */
    private Request buildRequest(
            //目标
            ImageTarget2<TranscodeType> target,
            //目标监听器
            RequestListener<TranscodeType> targetListener,
            BaseRequestOptions<?> requestOptions,
            //协调器
            RequestCoordinator requestCoordinator,
            //过度动画选项
            TransitionOptions<?, ? super TranscodeType> transitionOptions,
            //优先级
            Priority priority,
            //宽度
            int overrideWidth,
            //高度
            int overrideHeight,
            Executor callbackExecutor) {
        // Leaf of the tree. Every concrete request comes from RequestFactory.obtain, using this
        // builder's model, transcode class and listeners plus the caller's options, sizes,
        // priority and coordinator. The engine comes from the target factory.
        return RequestFactory.obtain(
                context,
                targetFactory,
                model,
                transcodeClass,
                requestOptions,
                overrideWidth,
                overrideHeight,
                priority,
                target,
                targetListener,
                requestListeners,
                requestCoordinator,
                targetFactory.getEngine(),
                transitionOptions.getTransitionFactory(),
                callbackExecutor);
    }

    @NonNull
    private RequestBuilder2<TranscodeType> setModel(@Nullable Object model) {
        this.model = model;
        modelSet = true;
        return this;
    }

    //构建缩略图Request
    private Request buildThumbnailRequest(
            ImageTarget2<TranscodeType> target,
            RequestListener<TranscodeType> targetListener,
            @Nullable RequestCoordinator parentCoordinator,
            TransitionOptions<?, ? super TranscodeType> transitionOptions,
            Priority priority,
            int overrideWidth,
            int overrideHeight,
            BaseRequestOptions<?> requestOptions,
            Executor callbackExecutor) {

        // Three cases, checked in order: an explicit thumbnail builder, then a size multiplier,
        // then a single plain request that gets the parent coordinator directly.
        if (thumbBuilder != null) {
            // Recursive case: contains a potentially recursive thumbnail request builder.
            if (thumbnailInProgress) {
                throw new IllegalStateException("You cannot use a request as both the main request and a thumbnail, "
                        + "consider using clone() on the request(s) passed to thumbnail()");
            }
            TransitionOptions<?, ? super TranscodeType> thumbTransitionOptions = thumbBuilder.transitionOptions;
            // Apply our transition by default to thumbnail requests but avoid overriding custom options
            // that may have been applied on the thumbnail request explicitly.
            // 默认使用全局配置，否则自定义
            if (thumbBuilder.useDefaultTransition) {
                // The inherited value is the transition passed down the tree, not necessarily this
                // builder's own field.
                thumbTransitionOptions = transitionOptions;
            }

            // An explicit priority on the thumbnail builder wins; otherwise a NORMAL main request,
            // for example, gets a HIGH thumbnail.
            Priority thumbPriority = // 根据当前priority获取下一个优先级
                    thumbBuilder.isPrioritySet()
                            ? thumbBuilder.getPriority()
                            : getNextPriority(priority);

            int thumbOverrideWidth = thumbBuilder.getOverrideWidth();
            int thumbOverrideHeight = thumbBuilder.getOverrideHeight();
            // The thumbnail inherits a size only when the main size is valid and the thumbnail set
            // none of its own. For example, a main request at 200x100 gives an unsized thumbnail
            // 200x100. The inherited values are read from requestOptions.
            if (BitmapUtil.isValidDimensions(overrideWidth, overrideHeight)
                    && !thumbBuilder.isValidOverride()) {
                //计算出尺寸
                thumbOverrideWidth = requestOptions.getOverrideWidth();
                thumbOverrideHeight = requestOptions.getOverrideHeight();
            }
            //缩略图请求协调器
            ThumbnailRequestCoordinator thumbnailCoordinator = new ThumbnailRequestCoordinator(parentCoordinator);
            //构建当前的请求
            Request fullRequest = buildRequest(
                    target,
                    targetListener,
                    requestOptions,
                    thumbnailCoordinator,
                    transitionOptions,
                    priority,
                    overrideWidth,
                    overrideHeight,
                    callbackExecutor);
            // The flag is set on this parent builder while the thumbnail subtree is built, so a
            // subtree that reaches this builder again throws above instead of recursing forever.
            // The thumbnail builder passes itself as its own options, so its own settings shape
            // its requests. The flag is cleared afterwards so this builder can be reused for later
            // into calls.
            thumbnailInProgress = true;
            // Recursively generate thumbnail requests.
            Request thumbRequest = thumbBuilder.buildRequestRecursive(
                    target,
                    targetListener,
                    thumbnailCoordinator,
                    thumbTransitionOptions,
                    thumbPriority,
                    thumbOverrideWidth,
                    thumbOverrideHeight,
                    thumbBuilder,
                    callbackExecutor);
            thumbnailInProgress = false;

            // The coordinator holds the full and thumbnail requests and is returned in place of
            // the full request, so callers see one Request.
            thumbnailCoordinator.setRequests(fullRequest, thumbRequest);
            return thumbnailCoordinator;
        } else if (sizeMultiplier != null) { //假如有比例选项
            // Base case: thumbnail multiplier generates a thumbnail request, but cannot recurse.
            ThumbnailRequestCoordinator thumbnailCoordinator = new ThumbnailRequestCoordinator(parentCoordinator);
            Request fullRequest = buildRequest(
                    target,
                    targetListener,
                    requestOptions, thumbnailCoordinator,
                    transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
            // The thumbnail's options are a clone before sizeMultiplier is set, leaving the main
            // options unchanged; it also gets the next priority. Both halves are leaf requests, so
            // this path cannot recurse.
            Request thumbnailRequest =
                    buildRequest(
                            target,
                            targetListener,
                            requestOptions
                                    .clone()
                                    .sizeMultiplier(sizeMultiplier),
                            thumbnailCoordinator,
                            transitionOptions,
                            getNextPriority(priority),
                            overrideWidth,
                            overrideHeight,
                            callbackExecutor);
            //一个作为主请求,一个作为缩略图请求
            thumbnailCoordinator.setRequests(fullRequest, thumbnailRequest);
            return thumbnailCoordinator;
        } else {
            // Base case: no thumbnail.
            return buildRequest(target, targetListener,
                                requestOptions,
                                parentCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
        }
    }

    // Recursively builds a deep request graph.
    private Request buildRequestRecursive(
            ImageTarget2<TranscodeType> target,
            @Nullable RequestListener<TranscodeType> targetListener,
            @Nullable RequestCoordinator parentCoordinator,
            TransitionOptions<?, ? super TranscodeType> transitionOptions,//转码器
            Priority priority,//优先级
            int overrideWidth,//宽
            int overrideHeight,//高
            BaseRequestOptions<?> requestOptions,
            Executor callbackExecutor) {//执行回调的Executor执行器

        // Perform a deep copy of the coordinators so that low res request can complete before the full
        // request starts even after its parent coordinator (which is shared with the whole hierarchy) is
        // cleared when the full request completes.
        // 新建异常请求协调器
        ErrorRequestCoordinator errorRequestCoordinator = null;
        // The error coordinator is created only when an error builder exists; it then becomes the
        // parent of the whole main subtree built below.
        if (this.errorBuilder != null) {
            errorRequestCoordinator = new ErrorRequestCoordinator(parentCoordinator);
        }
        Request mainRequest = buildThumbnailRequest(
                target,
                targetListener,
                // If errorRequestCoordinator is non-null, it will be used as parentCoordinator of the other
                // requests built in this method.
                errorRequestCoordinator != null ? errorRequestCoordinator : parentCoordinator,
                transitionOptions,
                priority,
                overrideWidth,
                overrideHeight,
                requestOptions,
                callbackExecutor);

        // Without an error builder, the main tree is returned unwrapped.
        if (errorRequestCoordinator == null) {
            return mainRequest;
        }
        int errorOverrideWidth = this.errorBuilder.getOverrideWidth();
        int errorOverrideHeight = this.errorBuilder.getOverrideHeight();
        // Same size inheritance as for thumbnails: with a valid 300x300 main size and no override
        // on the error builder, the error request loads at 300x300.
        if (BitmapUtil.isValidDimensions(overrideWidth, overrideHeight) && !this.errorBuilder.isValidOverride()) {
            errorOverrideWidth = requestOptions.getOverrideWidth();
            errorOverrideHeight = requestOptions.getOverrideHeight();
        }

        // The error builder uses its own transition and priority, not the parent's, and recurses
        // with itself as options, so it may have thumbnails and error builders of its own.
        Request errorRequest =
                errorBuilder.buildRequestRecursive(
                        target,
                        targetListener,
                        errorRequestCoordinator,
                        errorBuilder.transitionOptions,
                        errorBuilder.getPriority(),
                        errorOverrideWidth,
                        errorOverrideHeight,
                        errorBuilder,
                        callbackExecutor);
        // Main first, error second; the coordinator returned stands for the whole pair.
        errorRequestCoordinator.setRequests(mainRequest, errorRequest);
        return errorRequestCoordinator;
    }

    /**
     * Root call with no parent coordinator. Priority and size come from the options, which in
     * into2 may be a scale-type clone; the transition is this builder's own.
     */
    private Request buildRequestForTarget(
            ImageTarget2<TranscodeType> target,
            @Nullable RequestListener<TranscodeType> targetListener,
            BaseRequestOptions<?> requestOptions,
            Executor callbackExecutor) {
        return buildRequestRecursive(
                target,
                targetListener,
                /*requestCoordinator=*/ null,
                transitionOptions,//转换器Builder
                requestOptions.getPriority(),//优先级
                requestOptions.getOverrideWidth(),//宽高
                requestOptions.getOverrideHeight(),
                requestOptions,//Options
                callbackExecutor);
    }

    @NonNull
    public ImageViewTarget<ImageView,TranscodeType> into2(@NonNull ImageView imageView) {
        BitmapUtil.assertMainThread();
        Preconditions2.checkNotNull(imageView);
        // Starts as this builder. Each scale-type case swaps in a modified clone, so this
        // builder's own options stay untouched.
        BaseRequestOptions<?> requestOptions = this;
        //根据ImageView的ScaleType填充具体的变换选项
        if (!isTransformationSet() //未设置变换
                && isTransformationAllowed() //允许变换
                && imageView.getScaleType() != null) { //ImageView设置了ScaleType
            // Clone in this method so that if we use this RequestBuilder to load into a View and then
            // into a different target, we don't retain the transformation applied based on the previous
            // View's scale type.
            switch (imageView.getScaleType()) {
                // For example, an ImageView with CENTER_CROP and no explicit transformation loads
                // with optionalCenterCrop on a clone. FIT_XY gets the same center-inside option as
                // CENTER_INSIDE, and CENTER and MATRIX add nothing.
                case CENTER_CROP:
                    requestOptions = requestOptions.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                    requestOptions = requestOptions.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = requestOptions.clone().optionalFitCenter();
                    break;
                case FIT_XY:
                    requestOptions = requestOptions.clone().optionalCenterInside();
                    break;
                case CENTER:
                case MATRIX:
                default:
                    // Do nothing.
            }
        }
        //连接target，生成Request，然后开始执行加载过程
        return this.runInto(this.targetFactory.buildImageViewTarget(imageView, this.transcodeClass),//不同的ImageView实现返回不同的target
                /*targetListener=*/ null, requestOptions, ExecutorHolder.mainThreadExecutor());
    }

    /**
     * {@inheritDoc}
     */
    @CheckResult
    @Override
    @NonNull
    public RequestBuilder2<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // Null options fail here before the base class merges them; the result is cast back so the
        // fluent chain keeps this builder's type.
        Preconditions2.checkNotNull(requestOptions);
        return (RequestBuilder2<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    public RequestBuilder2<TranscodeType> clone() {
        RequestBuilder2<TranscodeType> clone = super.clone();//新旧两个对象内部持有的TransitionOptions是同一个，所以需要单独处理一下
        clone.transitionOptions = clone.transitionOptions.clone();
        // The listener list is copied as well, so adding a listener to the clone does not affect
        // the original; a null list stays null.
        if (clone.requestListeners != null) {
            clone.requestListeners = new ArrayList<>(clone.requestListeners);
        }
        return clone;
    }

    /**
     * Adds an optional {@link RequestListener} to listen to resource loading.
     *
     * @param requestListener An optional {@link RequestListener}.
     * @return This request builder.
     */
    @CheckResult
    @NonNull
    public RequestBuilder2<TranscodeType> addRequestListener(
            @Nullable RequestListener<TranscodeType> requestListener) {
        // Null listeners are ignored. The list is created on the first real listener, and
        // duplicates are kept.
        if (requestListener != null) {
            if (this.requestListeners == null) {
                this.requestListeners = new ArrayList<>();
            }
            this.requestListeners.add(requestListener);
        }
        return this;
    }

    /**
     * True when the options disable memory caching and the old request has completed. runInto then
     * builds and tracks a new request even if it is equivalent to the old one.
     */
    private boolean canSkipRequest(
            BaseRequestOptions<?> Options, Request previous) {
        return !Options.isMemoryCacheable()
                && previous.isComplete();
    }

    @CheckResult
    @NonNull
    public RequestBuilder2<TranscodeType> loadString(@Nullable String string) {
        // Strings and other models both go through setModel, which marks the model as set even
        // when it is null.
        return setModel(string);
    }

    @NonNull
    public <Y extends ImageTarget2<TranscodeType>> Y into3(@NonNull Y target) {
        // Delivers callbacks on the main-thread executor with no target listener, like into2, but
        // takes a caller-built target and does no scale-type handling.
        return this.intoWithListener(target, null, ExecutorHolder.mainThreadExecutor());
    }


    @CheckResult
    @NonNull
    public RequestBuilder2<TranscodeType> loadModel(@Nullable Object model) {
        return setModel(model);
    }

    @NonNull
    <Y extends ImageTarget2<TranscodeType>> Y intoWithListener(
            @NonNull Y target,
            @Nullable RequestListener<TranscodeType> targetListener,
            Executor callbackExecutor) {
        // Passes this builder itself as the options, so no per-target clone is made.
        return runInto(target, targetListener, this, callbackExecutor);
    }

}
