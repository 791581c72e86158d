package com.bratelor.shopifymobileapp.ui.dashboard.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.FragmentCollectionBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Categories;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryCollection;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CategoryLink;
import com.bratelor.shopifymobileapp.repository.service.AppFeatures;
import com.bratelor.shopifymobileapp.ui.commons.ConnectivityChangeFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * CategoriesFragment is responsible for showing categories.
 */
public final class CategoriesFragment extends ConnectivityChangeFragment implements ConnectivityChangeFragment.ConnectionCheckListener {
    public static final Companion Companion = new Companion(null);

    /**
     * Static instance for CategoriesFragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static CategoriesFragment instance;

    private DashboardActivity activity;
    private FragmentCollectionBinding binding;
    /**
     * Read once when the object is built. Because newInstance reuses one object, this reference
     * stays the same until the shared instance is cleared.
     */
    private Categories categories = BaseApplication.Companion.getCategory();
    private ArrayList<CategoryCollection> collections;
    /**
     * Set by setUpCollections to "round", "list" or "rectangle" and forwarded to
     * SubCollectionActivity. It stays null when the layout matches none of them.
     */
    private String type;

    /**
     * Responsible for initializing all necessary components for this fragment such as Listener.
     */
    private final void initComponents() {
        connectionListener(this);
        // A fresh list is made on every view creation, so coming back to the fragment refills it
        // instead of appending the same collections again.
        collections = new ArrayList<>();

        Categories tempCategory = categories;
        if (tempCategory != null) {
            Collection<CategoryCollection> temp = tempCategory.getCollections();
            // Null or empty collections skip adapter setup, so neither list gets an adapter and
            // both keep their layout-defined visibility.
            if (temp != null && !temp.isEmpty()) {
                if (collections != null) {
                    collections.addAll(temp);
                }
                this.setUpCollections();
            }
        }
    }

    /**
     * Called when a collection is clicked.
     *
     * @param model - the collection that was clicked.
     */
    private final void onCollectionClicked(CategoryCollection model) {
        Intent intent;
        // A sub-collection always opens SubCollectionActivity, even when its link or handle is
        // missing.
        if (model.isSubCollection()) {
            intent = new Intent(activity, SubCollectionActivity.class).putExtra("collection", model).putExtra("type", type);
        } else {
            CategoryLink link = model.getLink();
            // Without a link and handle there is nothing to open, so the click is ignored.
            if (link == null) {
                return;
            }
            String handle = link.getHandle();
            if (handle == null) {
                return;
            }
            // The boost flag is read at click time, so a change to it affects the next tap without
            // rebuilding the list.
            Intent intentToPass = new Intent(activity, !AppFeatures.Companion.isBoostEnabled() ? ProductListActivity.class : BoostProductListActivity.class).putExtra("collectionHandle", handle);

            // Stays null when the link has no id; the extra is then added with a null value.
            String collectionId = null;
            CategoryLink linkForId = model.getLink();
            if (linkForId != null) {
                String id = linkForId.getId();
                if (id != null) {
                    collectionId = (String) CollectionsKt.first(StringsKt.split(id, new String[]{"/"}, false, 0));
                }
            }

            intent = intentToPass.putExtra("collectionId", collectionId).putExtra("title", model.getTitle());
        }

        startActivity(intent);
    }

    /**
     * Sets up the collection adapter for round-type collections.
     *
     * @param mList - list of collections.
     */
    private final void setCollectionAdapterType1(ArrayList<CategoryCollection> mList) {
        // Only one of the two lists is shown at a time. Round uses listCollectionRound, while list
        // and rectangle share listCollection.
        ViewExtKt.beGone(binding.listCollection);
        ViewExtKt.beVisible(binding.listCollectionRound);

        // Throws NullPointerException when the host is not a DashboardActivity, because onAttach
        // leaves activity null in that case.
        CollectionAdapter adapter = new CollectionAdapter(Objects.requireNonNull(activity), "round", mList, model -> {
            onCollectionClicked(model);
            return Unit.INSTANCE;
        });

        // Two columns per row.
        binding.listCollectionRound.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.listCollectionRound.setAdapter(adapter);
    }

    /**
     * Sets up the collection adapter for list-type collections.
     *
     * @param mList - list of collections.
     */
    private final void setCollectionAdapterType2(ArrayList<CategoryCollection> mList) {
        ViewExtKt.beVisible(binding.listCollection);
        ViewExtKt.beGone(binding.listCollectionRound);

        CollectionAdapter adapter = new CollectionAdapter(Objects.requireNonNull(activity), "list", mList, model -> {
            onCollectionClicked(model);
            return Unit.INSTANCE;
        });

        binding.listCollection.setLayoutManager(new LinearLayoutManager(activity));
        binding.listCollection.setAdapter(adapter);
    }

    /**
     * Sets up the collection adapter for rectangle-type collections.
     *
     * @param mList - list of collections.
     */
    private final void setCollectionAdapterType3(ArrayList<CategoryCollection> mList) {
        ViewExtKt.beVisible(binding.listCollection);
        ViewExtKt.beGone(binding.listCollectionRound);

        CollectionAdapter adapter = new CollectionAdapter(Objects.requireNonNull(activity), "rectangle", mList, model -> {
            onCollectionClicked(model);
            return Unit.INSTANCE;
        });

        binding.listCollection.setLayoutManager(new LinearLayoutManager(activity));
        binding.listCollection.setAdapter(adapter);
    }

    /**
     * Determines the type of collection layout based on the collection layout and sets up the appropriate adapter.
     */
    private final void setUpCollections() {
        String s = categories == null ? null : categories.getLayout();
        if (s != null) {
            // Each hash test is confirmed with equals, so only the exact strings "rectangle",
            // "round" and "list" pick a layout. Any other value, or null, reaches the print below
            // and leaves type unchanged.
            int iHashCode = s.hashCode();
            if (iHashCode != 3322014) {
                if (iHashCode != 108704142) {
                    if (iHashCode == 1121299823 && s.equals("rectangle")) {
                        type = "rectangle";
                        if (collections == null) {
                            return;
                        }
                        setCollectionAdapterType3(collections);
                        return;
                    }
                } else if (s.equals("round")) {
                    type = "round";
                    if (collections == null) {
                        return;
                    }
                    setCollectionAdapterType1(collections);
                    return;
                }
            } else if (s.equals("list")) {
                type = "list";
                if (collections == null) {
                    return;
                }
                setCollectionAdapterType2(collections);
                return;
            }
        }
        System.out.print("Do Nothing");
    }

    /**
     * Connectivity changes are ignored here. The list is built only from the category data held
     * when the view is created.
     */
    @Override
    public void isConnected(Boolean result) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null, which makes adapter setup in onViewCreated throw.
        if (context instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) context;
            activity = dashboardActivity;
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     *                           The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for initComponents, which reaches both lists through it.
        FragmentCollectionBinding inflate = FragmentCollectionBinding.inflate(inflater);
        binding = inflate;
        View root = inflate.getRoot();
        return root;
    }

    @Override
    public void onDestroy() {
        // Clearing the shared instance makes the next newInstance build a new fragment, which
        // reads the category again.
        if (CategoriesFragment.instance != null) {
            CategoriesFragment.instance = null;
        }
        super.onDestroy();
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored in to the view.
     *
     * @param view               The View returned by onCreateView.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is already set when the adapters are attached.
        initComponents();
    }

    /**
     * Static class to access CategoriesFragment methods.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Clears the shared instance if there is one.
         */
        public final void killInstance() {
            if (CategoriesFragment.instance != null) {
                CategoriesFragment.instance = null;
            }
        }

        /**
         * Factory method for easy creating the CategoriesFragment.
         *
         * @return CategoriesFragment new instance as singleton.
         */
        public final CategoriesFragment newInstance() {
            // Returns the same object on every call until onDestroy or killInstance clears it. The
            // static field keeps that fragment alive until then.
            if (CategoriesFragment.instance == null) {
                CategoriesFragment.instance = new CategoriesFragment();
            }
            CategoriesFragment categoriesFragment = CategoriesFragment.instance;
            return categoriesFragment;
        }
    }
}
