package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * The main menu as a side panel of its own (ControllerProvider.menu; ActionDispatcher 0 shows it,
 * 1 hides it): panel_menu inflated once into container (binding, a TaskRouter in its menu role).
 * Its rows with their statuses and the account's login and balance come from a menu pager (a
 * HomePresenter in its pager role) over the same views. Choosing a row runs it
 * (viewModel.onMenuSelected; "exit" finishes the activity), then callback.
 */
public final class MainMenuController {
    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope scope;
    public final Dimens dimens;
    public final SortCallbacks navigateTo;
    public final MultiViewAdapter adapter;
    public final HomePresenter pager;
    public String styleKey = "flat";
    public String styleName = "semi";
    public String transitionStyle = "fade";
    public TaskRouter binding;
    public Function0 callback;

    public MainMenuController(MainActivity activity, ViewGroup container, PlayerViewModel2 viewModel, CoroutineScope scope,
            Dimens dimens, SortCallbacks navigateTo) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.dimens = dimens;
        this.navigateTo = navigateTo;
        this.adapter = new MultiViewAdapter((MenuHost) row -> {
            choose((MenuDisplayItem) row);
            return Unit.INSTANCE;
        });
        this.pager = new HomePresenter(activity, container, viewModel, scope, new DataStoreHolder(viewModel.settingsRepository),
                adapter);
    }

    /** Runs the chosen row, then tells callback. */
    public void choose(MenuDisplayItem row) {
        String key = row.item.key;
        if ("exit".equals(key)) {
            activity.finish();
        } else {
            viewModel.onMenuSelected(key);
        }
        if (callback != null) {
            callback.invoke();
        }
    }

    public void setStyleKey(String key) {
        if (!key.equals(styleKey)) {
            styleKey = key;
            if (binding != null) {
                applyStyle(binding);
            }
        }
    }

    /** The panel's card background in the theme (styleKey) and accent (styleName). */
    public void applyStyle(TaskRouter views) {
        ProxyBrand.applyCardBackground(views.root, styleKey, styleName, -133164516);
    }

    /** Builds the panel on first use, slides it in and loads its rows and the account lines. */
    public void show() {
        if (binding == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.panel_menu, container, false);
            RecyclerView list = view.findViewById(R.id.rvMenu);
            TextView balanceText = view.findViewById(R.id.tvMenuBalance);
            TextView loginText = view.findViewById(R.id.tvMenuUserLogin);
            TaskRouter views = new TaskRouter((LinearLayout) view, list, balanceText, loginText, 12);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setItemAnimator(null);
            list.setAdapter(adapter);
            applyStyle(views);
            container.addView(view);
            binding = views;
            pager.attachment = views;
        }
        LinearLayout root = binding.root;
        float slideOffset = DisplayUtils.getScale(activity) * dimens.getSlideOffset();
        ViewAnimations.slideIn$default(root, transitionStyle, TransitionState.START, slideOffset,
                (float) dimens.getPanelWidth(), null, 96);
        binding.list.requestFocus();
        CoroutineUtils.launch(scope, null, null, new PagerTask(pager, null, 5), 3);
    }

    /** Slides the panel out while it is shown. */
    public void hide() {
        if (binding == null || binding.root.getVisibility() != View.VISIBLE) {
            return;
        }
        ViewAnimations.slideOutDefaults(binding.root, transitionStyle, TransitionState.START, 0.0f, 0.0f, null, 8);
    }
}
