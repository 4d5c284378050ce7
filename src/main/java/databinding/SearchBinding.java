package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelmedor.app.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView liveCount;

  @NonNull
  public final RecyclerView liveRecycler;

  @NonNull
  public final LinearLayout liveSection;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final ScrollView resultsList;

  @NonNull
  public final TextView seriesCount;

  @NonNull
  public final RecyclerView seriesRecycler;

  @NonNull
  public final LinearLayout seriesSection;

  @NonNull
  public final TextView vodCount;

  @NonNull
  public final RecyclerView vodRecycler;

  @NonNull
  public final LinearLayout vodSection;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clearButton,
      @NonNull EditText etSearch, @NonNull TextView liveCount, @NonNull RecyclerView liveRecycler,
      @NonNull LinearLayout liveSection, @NonNull LinearLayout resultsLayout,
      @NonNull ScrollView resultsList, @NonNull TextView seriesCount,
      @NonNull RecyclerView seriesRecycler, @NonNull LinearLayout seriesSection,
      @NonNull TextView vodCount, @NonNull RecyclerView vodRecycler,
      @NonNull LinearLayout vodSection) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.etSearch = etSearch;
    this.liveCount = liveCount;
    this.liveRecycler = liveRecycler;
    this.liveSection = liveSection;
    this.resultsLayout = resultsLayout;
    this.resultsList = resultsList;
    this.seriesCount = seriesCount;
    this.seriesRecycler = seriesRecycler;
    this.seriesSection = seriesSection;
    this.vodCount = vodCount;
    this.vodRecycler = vodRecycler;
    this.vodSection = vodSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.liveCount;
      TextView liveCount = ViewBindings.findChildViewById(rootView, id);
      if (liveCount == null) {
        break missingId;
      }

      id = R.id.liveRecycler;
      RecyclerView liveRecycler = ViewBindings.findChildViewById(rootView, id);
      if (liveRecycler == null) {
        break missingId;
      }

      id = R.id.liveSection;
      LinearLayout liveSection = ViewBindings.findChildViewById(rootView, id);
      if (liveSection == null) {
        break missingId;
      }

      id = R.id.resultsLayout;
      LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.resultsList;
      ScrollView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.seriesCount;
      TextView seriesCount = ViewBindings.findChildViewById(rootView, id);
      if (seriesCount == null) {
        break missingId;
      }

      id = R.id.seriesRecycler;
      RecyclerView seriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecycler == null) {
        break missingId;
      }

      id = R.id.seriesSection;
      LinearLayout seriesSection = ViewBindings.findChildViewById(rootView, id);
      if (seriesSection == null) {
        break missingId;
      }

      id = R.id.vodCount;
      TextView vodCount = ViewBindings.findChildViewById(rootView, id);
      if (vodCount == null) {
        break missingId;
      }

      id = R.id.vodRecycler;
      RecyclerView vodRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vodRecycler == null) {
        break missingId;
      }

      id = R.id.vodSection;
      LinearLayout vodSection = ViewBindings.findChildViewById(rootView, id);
      if (vodSection == null) {
        break missingId;
      }

      return new SearchBinding((LinearLayout) rootView, clearButton, etSearch, liveCount,
          liveRecycler, liveSection, resultsLayout, resultsList, seriesCount, seriesRecycler,
          seriesSection, vodCount, vodRecycler, vodSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
