package unnamed;

import kotlin.PublishedApi;

@PublishedApi
public class ChainedAncestorCheck extends ChainNode implements Handle {

    private final boolean matchingAncestor;

    public ChainedAncestorCheck(Job job) {
        super(true);
        attachJob(job);
        this.matchingAncestor = computeMatchingAncestor();
    }

    // Walks up the chain of parent nodes until one matches or the chain ends.
    private final boolean computeMatchingAncestor() {
        AttachmentHandle parentHandle = getParentHandle();
        NodeOwner disposable = parentHandle instanceof JobDisposableHandle ? (JobDisposableHandle) parentHandle : null;
        if (disposable != null) {
            ChainNode parentJob = disposable.getJob();
            while (parentJob != null) {
                if (parentJob.isMatchingAncestor()) {
                    return true;
                }
                AttachmentHandle grandParentHandle = parentJob.getParentHandle();
                NodeOwner childDisposable = grandParentHandle instanceof JobDisposableHandle ? (JobDisposableHandle) grandParentHandle : null;
                if (childDisposable == null) {
                    return false;
                }
                parentJob = childDisposable.getJob();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean allowsMatching() {
        return true;
    }

    @Override
    public boolean isMatchingAncestor() {
        return this.matchingAncestor;
    }
}
