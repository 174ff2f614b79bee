package com.huawei.appgallery.teamservice.stream.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.huawei.appgallery.quicknotekit.ClassStreamRepository;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.TodoServiceUtil;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.ui.IClassStreamProtocol;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoBean;
import com.huawei.appgallery.teamservice.stream.model.server.ServerCode;
import com.huawei.appgallery.teamservice.stream.model.server.StreamCardEntry;

import java.util.List;

/**
 * 课程跟踪viewModel
 */
public class ClassStreamViewModel extends ViewModel {

    /**
     * Owns loading, paging and the shared item list; each call is keyed by the protocol's group
     * id.
     */
    private final ClassStreamRepository repository = new ClassStreamRepository();

    private final MutableLiveData<Boolean> loadTrigger = new MutableLiveData<>();

    /**
     * Mirrors loadTrigger through the identity mapper so the team-service query has its own
     * source; the cast holds because Transformations.map returns a MediatorLiveData.
     */
    private final MutableLiveData<Boolean> teamServiceTrigger
            = (MutableLiveData<Boolean>) Transformations.map(loadTrigger, ClassStreamIdentityMapper.INSTANCE);

    private IClassStreamProtocol protocol;

    /**
     * Minus one until init, then 1 for creator and 0 for any other role; the lambdas read it only
     * when the trigger fires.
     */
    private int creatorFlag = -1;

    public final LiveData<TeamServicesTodoBean> todoBean = Transformations
            .switchMap(loadTrigger, it -> repository.loadTodo(protocol.getGroupId()));

    public final MutableLiveData<Boolean> todoEnabled = (MutableLiveData<Boolean>) Transformations
            .map(todoBean, it -> it != null && TodoServiceUtil.getInstance().isTodoVisible(it, creatorFlag));

    /**
     * The two service lists run the same query with different constants (6 and 1), both sourced
     * from loadTrigger.
     */
    public final LiveData<List<TeamServiceInfoBean>> teamServiceList = Transformations
            .switchMap(teamServiceTrigger,
                    it -> repository.getServices(protocol.getGroupId(), creatorFlag, 6));

    public final LiveData<List<TeamServiceInfoBean>> otherServiceList = Transformations
            .switchMap(loadTrigger,
                    it -> repository.getServices(protocol.getGroupId(), creatorFlag, 1));

    /**
     * Whole-page state: OK, FINAL_PAGE and INVALID_GROUP map one-to-one, and every other code
     * becomes ERROR.
     */
    private final MutableLiveData<ViewState> completeState = (MutableLiveData<ViewState>) Transformations.map(repository.getCompleteCode(), it -> {
        switch (it) {
            case OK:
                return ViewState.COMPLETE;
            case FINAL_PAGE:
                return ViewState.FINAL_PAGE;
            case INVALID_GROUP:
                return ViewState.INVALID_GROUP;
            default:
                return ViewState.ERROR;
        }
    });

    public LiveData<ViewState> state = completeState;

    private final MutableLiveData<ViewState> listState = (MutableLiveData<ViewState>) Transformations.map(repository.getListCode(), it -> {
        // NO_DATA from the server counts as COMPLETE for the list, so an empty list is not shown
        // as a failure.
        if (it == ServerCode.INVALID_GROUP) {
            return ViewState.INVALID_GROUP;
        } else if (it == ServerCode.OK || it == ServerCode.NO_DATA) {
            return ViewState.COMPLETE;
        } else {
            return ViewState.NO_DATA;
        }
    });

    private final MutableLiveData<ViewState> detailState = (MutableLiveData<ViewState>) Transformations.map(repository.getDetailCode(), it -> {
        // Unlike the list state, NO_DATA here stays NO_DATA.
        if (it == ServerCode.INVALID_GROUP) {
            return ViewState.INVALID_GROUP;
        } else if (it == ServerCode.OK) {
            return ViewState.COMPLETE;
        } else {
            return ViewState.NO_DATA;
        }
    });

    public LiveData<ViewState> listViewState = listState;

    /**
     * The repository's own list object, shared rather than copied, so repository updates show up
     * here.
     */
    public final List<StreamCardEntry> items = repository.getItems();

    public LiveData<ViewState> detailViewState = detailState;

    public void init(IClassStreamProtocol protocol) {
        // init takes effect once; later calls are ignored. If it returns early on null, the other
        // methods still dereference protocol.
        if (this.protocol != null) {
            TeamService.INSTANCE.info("ClassStreamViewModel", "init ,repeat init do nothing,return");
            return;
        }
        if (protocol == null) {
            TeamService.INSTANCE.error("ClassStreamViewModel", "init ,set null protocol");
            return;
        }
        // protocol and creatorFlag are set before the trigger fires, because the switchMap lambdas
        // read both.
        this.protocol = protocol;
        this.creatorFlag = "creator".equals(protocol.getRole()) ? 1 : 0;
        repository.init(protocol.getGroupId());
        // Marks the list as loading before the first refresh so observers see loading first.
        listState.setValue(ViewState.LOADING);
        triggerRefresh();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (protocol != null) {
            repository.onCleared(protocol.getGroupId());
        }
    }

    public void loadServices() {
        repository.loadServices(protocol.getGroupId());
    }

    public void loadTodo() {
        repository.loadTodo(protocol.getGroupId());
    }

    public void triggerRefresh() {
        // LiveData.setValue must run on the main thread; this re-runs every query sourced from the
        // trigger.
        loadTrigger.setValue(true);
        repository.triggerRefresh(protocol.getGroupId());
    }

    public void reload() {
        // Page state turns LOADING at once; the repository's completion code later replaces it.
        completeState.setValue(ViewState.LOADING);
        repository.reload(protocol.getGroupId());
    }

    public void loadFinalPage() {
        repository.loadFinalPage(protocol.getGroupId());
    }

}
