/*
 * Supplies the rows, sticky headers and section index for an Android list of sessions grouped into
 * sections. Callers pass a flat list of SessionItem rows and a map of SessionSection objects keyed
 * by section id, through setSessions or setLayoutData, and the adapter keeps its own copies of
 * both. getView hands each row to the lecture builder or the session builder, depending on
 * layoutVersion. Each row and header gets one of two ColorSchemes, chosen by whether its section
 * id is in headerTypes; the constructor builds both from resource colors that app config values
 * can override. Row and button listeners are built with the adapter and the row position, and a
 * row tap reaches the owning SessionListNewFragment through onItemClicked.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallevel.activity.SessionListNewFragment;
import com.vallevel.activity.view.StickyHeadersListView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SortPanel;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds.DrawableIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides row views as a BaseAdapter and header views grouped by getHeaderId. As a
 * SectionIndexer, its sections are the keys of the sections map in ascending order.
 */
public class SessionListAdapter2 extends BaseAdapter implements StickyHeadersListView.HeaderAdapter, SectionIndexer {

    /**
     * Holds the fragment's activity, read once in the constructor. Inflation, font loading and
     * every resource and string lookup go through it, so the fragment must be attached when the
     * adapter is built.
     */
    final Context context;
    final Fragment fragment;
    /**
     * Loaded once in the constructor and reused on every bind instead of being read from assets
     * per row.
     */
    Typeface typefaceHeavy, typefaceRegular, typefaceItalic, typefaceLightItalic;
    /**
     * A value of -1 means no sticky position has been set. getHeaderView gives the header title
     * WRAP_CONTENT height only while it is -1, and zero height otherwise.
     */
    int stickyPosition = -1;
    int lastSection = -1;
    private LayoutInflater inflater;
    /**
     * Always the same list object: setSessions clears and refills it, so the list returned by
     * getSessions follows later updates.
     */
    List<Session2> sessions;

    /**
     * Keyed by section id. A section's list position is the sortPosition of its first item, which
     * the SectionIndexer methods rely on.
     */
    Map<Integer, SessionSection> sections;
    /**
     * Rows indexed by list position. getCount, getItem, getHeaderId, onItemClicked and both view
     * builders index into this list.
     */
    List<SessionItem> items;
    int listType;
    /**
     * The value 11 selects the lecture row layout in getView and changes the class-title rule in
     * getLectureView.
     */
    int layoutVersion;
    int itemHeight;
    /**
     * One of several gates that must all hold before getSessionView shows the download or upload
     * button. Changing it takes effect only on the next bind.
     */
    boolean offlineEnabled = false;
    /**
     * downloadTextColor is the starting text color for all three result buttons. The upload button
     * switches to uploadedTextColor or uploadTextColor depending on whether the session isShown.
     */
    int downloadTextColor, uploadTextColor, uploadedTextColor;

    /**
     * Rows and headers whose section id is in headerTypes use headerColors, and all others use
     * itemColors. The constructor fills both with the same values.
     */
    ColorScheme headerColors;
    ColorScheme itemColors;

    List<Integer> headerTypes;

    /**
     * The order matters: the sessions list must exist before the final setSessions call, which
     * fills sections and items with empty containers so that getCount returns 0 before any data
     * arrives.
     */
    public SessionListAdapter2(Fragment fragment, int listType, int layoutVersion) {
        // This is only an initial value; setLayoutData overwrites it.
        itemHeight = SortPanel.getOrderForType(layoutVersion);
        this.fragment = fragment;
        this.context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        sessions = new ArrayList<Session2>();
        this.listType = listType;
        this.layoutVersion = layoutVersion;
        typefaceHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
        typefaceLightItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoLightItalic.ttf");
        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        typefaceItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoItalic.ttf");

        // These colors come straight from resources and have no config override, unlike the
        // ColorScheme colors below.
        downloadTextColor = context.getResources().getColor(DrawableIds.session_download_text_color);
        uploadTextColor = context.getResources().getColor(DrawableIds.session_upload_text_color);
        uploadedTextColor = context.getResources().getColor(DrawableIds.session_uploaded_text_color);

        //header part
        headerColors = new ColorScheme();
        itemColors = new ColorScheme();

        // Config is read only here, so config values that change later do not reach an existing
        // adapter.
        AppConfig cv = EQLApplication.getInstance().getAppConfig();

        //Header Colors
        headerColors.useColorBackground = true;
        // Each color follows the same pattern: take the resource default, then replace it when the
        // config key returns a non-empty string. Color.parseColor accepts forms such as "#RRGGBB"
        // and throws IllegalArgumentException for text it cannot parse, so a malformed config
        // value makes the constructor throw.
        headerColors.mainBgColor = context.getResources().getColor(DrawableIds.session_list_v5_main_bg_color);
        String headerMainBgColor = cv.getConfigValue("AppMyStuffColorConfig", "mainBgColor");
        if (!headerMainBgColor.equals(""))
            headerColors.mainBgColor = Color.parseColor(headerMainBgColor);

        //Item colors
        itemColors.useColorBackground = true;
        itemColors.mainBgColor = context.getResources().getColor(DrawableIds.session_list_v5_main_bg_color);
        // Reads the same config key as the header background, so both schemes end up with the same
        // background color.
        String itemMainBgColor = cv.getConfigValue("AppMyStuffColorConfig", "mainBgColor");
        if (!itemMainBgColor.equals(""))
            itemColors.mainBgColor = Color.parseColor(itemMainBgColor);

        headerColors.classTextColor = context.getResources().getColor(DrawableIds.session_list_v5_class_text_color);
        itemColors.classTextColor = context.getResources().getColor(DrawableIds.session_list_v5_class_text_color);
        String classTextColor = cv.getConfigValue("AppMyStuffColorConfig", "classTextColor");
        if (!classTextColor.equals(""))
            headerColors.classTextColor = itemColors.classTextColor = Color.parseColor(classTextColor);

        headerColors.createTimeTextColor = context.getResources().getColor(DrawableIds.session_list_v5_create_time_text_color);
        itemColors.createTimeTextColor = context.getResources().getColor(DrawableIds.session_list_v5_create_time_text_color);
        String createTimeTextColor = cv.getConfigValue("AppMyStuffColorConfig", "createTimeTextColor");
        if (!createTimeTextColor.equals(""))
            headerColors.createTimeTextColor = itemColors.createTimeTextColor = Color.parseColor(createTimeTextColor);

        headerColors.sessionTypeTextColor = context.getResources().getColor(DrawableIds.session_list_v5_session_type_text_color);
        itemColors.sessionTypeTextColor = context.getResources().getColor(DrawableIds.session_list_v5_session_type_text_color);
        String sessionTypeTextColor = cv.getConfigValue("AppMyStuffColorConfig", "sessionTypeTextColor");
        if (!sessionTypeTextColor.equals(""))
            headerColors.sessionTypeTextColor = itemColors.sessionTypeTextColor = Color.parseColor(sessionTypeTextColor);

        headerColors.separatorLineColor = context.getResources().getColor(DrawableIds.session_list_v5_separator_line_color);
        itemColors.separatorLineColor = context.getResources().getColor(DrawableIds.session_list_v5_separator_line_color);
        String separatorLineColor = cv.getConfigValue("AppMyStuffColorConfig", "separatorLineColor");
        if (!separatorLineColor.equals(""))
            headerColors.separatorLineColor = itemColors.separatorLineColor = Color.parseColor(separatorLineColor);

        // Header text and session titles read the same resource and the same "sessionTextColor"
        // key. sessionTitleColor also sets the pressed shade that createSelectorDrawable builds
        // for each row.
        headerColors.headerTextColor = context.getResources().getColor(DrawableIds.session_list_v5_session_text_color);
        itemColors.headerTextColor = context.getResources().getColor(DrawableIds.session_list_v5_session_text_color);
        String headerTextColor = cv.getConfigValue("AppMyStuffColorConfig", "sessionTextColor");
        if (!headerTextColor.equals(""))
            headerColors.headerTextColor = itemColors.headerTextColor = Color.parseColor(headerTextColor);

        headerColors.sessionTitleColor = context.getResources().getColor(DrawableIds.session_list_v5_session_text_color);
        itemColors.sessionTitleColor = context.getResources().getColor(DrawableIds.session_list_v5_session_text_color);
        String sessionTitleColor = cv.getConfigValue("AppMyStuffColorConfig", "sessionTextColor");
        if (!sessionTitleColor.equals(""))
            headerColors.sessionTitleColor = itemColors.sessionTitleColor = Color.parseColor(sessionTitleColor);

        // Used for the progress text in session rows and for the meeting time, meeting title and
        // recurring texts in lecture rows.
        headerColors.percentageTextColor = context.getResources().getColor(DrawableIds.session_list_v5_progress_text_color);
        itemColors.percentageTextColor = context.getResources().getColor(DrawableIds.session_list_v5_progress_text_color);
        String percentageTextColor = cv.getConfigValue("AppMyStuffColorConfig", "percentageTextColor");
        if (!percentageTextColor.equals(""))
            headerColors.percentageTextColor = itemColors.percentageTextColor = Color.parseColor(percentageTextColor);

        // Section ids 1 and 4 get headerColors. Every other section id gets itemColors.
        headerTypes = new ArrayList<Integer>();
        headerTypes.add(1);
        headerTypes.add(4);
        setSessions(new ArrayList<Session2>(), new HashMap<Integer, SessionSection>(), new ArrayList<SessionItem>());

    }

    /**
     * Copies the entries into new containers, so later edits to the caller's map or list do not
     * change the adapter. The SessionSection and SessionItem objects themselves are shared. It
     * does not notify the list, and lastSection is reset on each call.
     */
    private void setSectionsAndItems(Map<Integer, SessionSection> ss, List<SessionItem> is) {
        lastSection = -1;
        sections = new HashMap<Integer, SessionSection>();
        sections.putAll(ss);
        items = new ArrayList<SessionItem>();
        items.addAll(is);
    }

    /**
     * Acts only when the owning fragment is a SessionListNewFragment, and position must be a valid
     * index into items. For a user with the "viewSessionPercentage" permission, the first tap on a
     * session marks it as a manual result. After that, the fragment opens the session at that
     * position, whether or not the marking happened.
     */
    final void onItemClicked(int position) {
        if (fragment instanceof SessionListNewFragment) {
            SessionItem i = items.get(position);
            Session2 session = i.getSession();
            if (RolePermissions.hasPermissionForCurrentUser("viewSessionPercentage") && !session.isManualResult()) {
                // Editable rows can show the statusNew marker in getSessionView, so only those
                // need a redraw and a data refresh after marking.
                boolean needReloadData = session.isEditable();

                //mark manual result
                AppUtils.markManualResult(session.getId2(), context);
                // Setting the flag in memory makes later taps skip this block through the
                // isManualResult check, without waiting for a reload.
                session.setManualResult(true);

                if(needReloadData){
                    notifyDataSetChanged();
                    SessionListNewFragment f = (SessionListNewFragment) fragment;
                    f.requestRefresh();
                }
            }

            SessionListNewFragment f = (SessionListNewFragment) fragment;
            f.openSessionAt(position);
        }
    }

    /**
     * Uses the section id as the header id, so consecutive rows from the same section share one
     * header. Positions outside items give 0 instead of throwing.
     */
    @Override
    public long getHeaderId(int position) {
        if (position < 0 || position >= items.size()) {
            return 0;
        } else {
            return items.get(position).getSectionId();
        }
    }
    /*
    * Graphical helper methods
    * */

    public StateListDrawable createSelectorDrawable(int fillColor, int color) {
        // The pressed shade is `color` with its alpha halved. For example, 0xFF336699 has alpha
        // 255, which becomes 127, giving 0x7F336699. Focused, pressed and selected all show that
        // shade. The empty state set goes last because StateListDrawable uses the first entry that
        // matches, and an empty set matches every state. A new selector is built on each call
        // because each view needs its own drawable state.
        int alpha = Color.alpha(color) / 2;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int pressedColor = Color.argb(alpha, red, green, blue);

        ColorDrawable colorDrawablePressed = new ColorDrawable(pressedColor);
        ColorDrawable colorDrawable = new ColorDrawable(fillColor);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_focused},
                colorDrawablePressed);
        selector.addState(new int[] { android.R.attr.state_pressed },
                colorDrawablePressed);
        selector.addState(new int[] { android.R.attr.state_selected },
                colorDrawablePressed);
        selector.addState(new int[] {},
                colorDrawable);

        return selector;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // Reuses convertView through the HeaderHolder stored in its tag. There is no range check,
        // so position must index items, and that row's section id must be a key in sections.
        HeaderHolder holder;
        View v;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            holder = new HeaderHolder();
            v = inflater.inflate(LayoutIds.item_list_session_header_new, parent, false);

            holder.title = (TextView) v.findViewById(ViewIds.headerTitle);
            holder.background = v.findViewById(ViewIds.headerBg);

            v.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
            v = convertView;
        }

        SessionItem si = items.get(position);
        int sectionId = si.getSectionId();

        ColorScheme colorScheme;
        if(headerTypes.contains(sectionId)){
            colorScheme = headerColors;
        }else{
            colorScheme = itemColors;
        }

        SessionSection s = sections.get(sectionId);
        holder.background.setBackgroundColor(colorScheme.mainBgColor);
        holder.title.setTextColor(colorScheme.headerTextColor);
        holder.title.setText(s.getTitle());
        holder.title.setTypeface(typefaceLightItalic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        // Collapses the title to zero height once a sticky position is set. This reads
        // stickyPosition at bind time, so setStickyPosition affects only headers bound afterwards.
        params.height = stickyPosition == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        holder.title.setLayoutParams(params);

        return v;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Session2> getSessions() {
        return sessions;
    }

    /**
     * Replaces the height, sections and items, then notifies the list. The sessions list is left
     * unchanged.
     */
    public void setLayoutData(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.itemHeight = itemHeight;
        setSectionsAndItems(sections, items);
        notifyDataSetChanged();
    }


    /**
     * Matches groupId against each session's getId2 without regard to case, and calls
     * resetCertificateStatus on every match. The list redraws only if at least one session
     * matched. A null groupId matches nothing, because equalsIgnoreCase returns false for null.
     */
    public void setGroupSessionFlagOn(String groupId) {
        boolean changed = false;
        if (sessions != null) {
            for (Session2 item : sessions) {
                if (item.getId2() != null && item.getId2().equalsIgnoreCase(groupId)) {
                    changed = true;
                    item.resetCertificateStatus();
                }
            }
        }
        if (changed) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setLayoutData, this does not call notifyDataSetChanged, so the caller must notify the
     * list after using it on a live adapter.
     */
    public void setSessions(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.sessions.clear();
        this.sessions.addAll(sessions);
        setSectionsAndItems(sections, items);
    }

    /**
     * Takes effect on the next bind, because nothing is redrawn here.
     */
    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public int getStickyBgColor(){
        //get color of header type
        ColorScheme cs;
        // Compares stickyPosition with the section ids in headerTypes (1 and 4). Because the
        // constructor gives both schemes the same mainBgColor, the result is the same whichever
        // scheme is picked.
        if (headerTypes.contains(stickyPosition)) {
            cs = headerColors;
        } else {
            cs = itemColors;
        }

        return cs.mainBgColor;
    }


    /**
     * Builds a lecture row. A recycled view still carries the previous row's text, visibility and
     * listeners, so every bind sets each of them again instead of relying on layout defaults.
     */
    View getLectureView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            v = inflater.inflate(LayoutIds.item_list_session_new_lecture_v2, parent, false);
            holder.sessionTitle = (TextView) v.findViewById(ViewIds.sessionTitle);
            holder.classLayout = v.findViewById(ViewIds.classLayout);
            holder.classTitle = (TextView) v.findViewById(ViewIds.classTitle);
            // holder.meeting already exists because ViewHolder creates it in a field initializer.
            holder.meeting.recurringTitle = (TextView) v.findViewById(ViewIds.recurringTitle);

            holder.sessionType = (TextView) v.findViewById(ViewIds.sessionType);
            holder.sessionTime = (TextView) v.findViewById(ViewIds.sessionTime);

            holder.meeting.meetingTime = (TextView) v.findViewById(ViewIds.meetingTime);
            holder.meeting.meetingTimeTitle = (TextView) v.findViewById(ViewIds.meetingTimeTitle);

            holder.meeting.meetingTimeLayout = v.findViewById(ViewIds.meetingTimeLayout);

            holder.sessionBg = v.findViewById(ViewIds.sessionBg);
            holder.sessionInfoBg = v.findViewById(ViewIds.sessionInfoBg);

            holder.sessionBg1 = v.findViewById(ViewIds.sessionBg1);
            holder.sessionBg2 = v.findViewById(ViewIds.sessionBg2);

            holder.meeting.calendarBtn = (Button) v.findViewById(ViewIds.sessionCalendarBtn);
            holder.meeting.joinBtn = (Button) v.findViewById(ViewIds.sessionJoinBtn);
            holder.sessionBtnLayout = v.findViewById(ViewIds.sessionBtnLayout);
            holder.sessionPaddingLayout = v.findViewById(ViewIds.sessionPaddingLayout);

            holder.meeting.calendarBtnLayout = v.findViewById(ViewIds.sessionCalendarBtnLayout);
            holder.meeting.joinBtnLayout = v.findViewById(ViewIds.sessionJoinBtnLayout);

            holder.otherPaddingView = v.findViewById(ViewIds.otherPaddingView);

            holder.separatorLine = v.findViewById(ViewIds.separatorLine);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // The range check comes after inflation, so an out-of-range position gets an inflated or
        // recycled view left unbound instead of an exception.
        if (position < 0 || position >= items.size()) {
            return v;
        }
        SessionItem s = items.get(position);
        int sectionId = s.getSectionId();

        //fill data
        ColorScheme colorScheme;
        if (headerTypes.contains(sectionId)) {
            colorScheme = headerColors;
        } else {
            colorScheme = itemColors;
        }
        // The resource branch applies only to a scheme with useColorBackground false, using its
        // backgroundResId. The color branch gives the info area a fresh pressed-state selector on
        // each bind.
        if (!colorScheme.useColorBackground) {
            holder.sessionBg.setBackgroundResource(colorScheme.backgroundResId);
            holder.sessionInfoBg.setBackgroundResource(colorScheme.backgroundResId);
        } else {
            holder.sessionBg.setBackgroundColor(colorScheme.mainBgColor);
            holder.sessionInfoBg.setBackground(createSelectorDrawable(colorScheme.mainBgColor, colorScheme.sessionTitleColor));
        }
        //Class title


        String groupNameStr = s.getSession().getGroupName();
        // In the lecture layout, the class title appears only when the group name is non-empty.
        // Other layouts decide by hasGroup and fall back to the uncategorized-group string when
        // the name is empty.
        if (layoutVersion == 11) {
            if (TextUtils.isEmpty(groupNameStr)) {
                holder.classTitle.setText("");
                holder.classTitle.setVisibility(View.GONE);
                holder.classLayout.setVisibility(View.GONE);
            }else {
                holder.classTitle.setText(groupNameStr);
                holder.classTitle.setVisibility(View.VISIBLE);
                holder.classLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            if (s.hasGroup()) {
                holder.classTitle.setText(TextUtils.isEmpty(groupNameStr) ? context.getString(StringIds.uncategorized_group) : groupNameStr);
                holder.classTitle.setVisibility(View.VISIBLE);
                holder.classLayout.setVisibility(View.VISIBLE);
            } else {
                holder.classTitle.setText("");
                holder.classTitle.setVisibility(View.GONE);
                holder.classLayout.setVisibility(View.GONE);
            }
        }
        holder.meeting.meetingTime.setTextColor(colorScheme.percentageTextColor);
        holder.meeting.meetingTimeTitle.setTextColor(colorScheme.percentageTextColor);
        holder.meeting.recurringTitle.setTextColor(colorScheme.percentageTextColor);
        //Title
        holder.sessionTitle.setText(s.getSession().getTitle());

        //Create time
        holder.sessionTime.setText(s.getSession().getFormattedDateUpdated());

        //Type
        String type = s.getSession().getTypeLabel(context);
        // The type is cleared, not left alone, when it is empty, so a recycled row does not keep
        // the previous session's type.
        if (TextUtils.isEmpty(type)) {
            holder.sessionType.setText("");
        } else {
            holder.sessionType.setText(String.format(
                    context.getResources().getString(StringIds.session_list_v5_item_text_session_type), type));
        }

        //fill color
        holder.classTitle.setTextColor(colorScheme.classTextColor);
        holder.sessionTitle.setTextColor(colorScheme.sessionTitleColor);
        holder.sessionTime.setTextColor(colorScheme.createTimeTextColor);
        holder.sessionType.setTextColor(colorScheme.sessionTypeTextColor);

        //Separator line color
        holder.separatorLine.setBackgroundColor(colorScheme.separatorLineColor);
        //Fill typeface
        holder.classTitle.setTypeface(typefaceRegular);
        holder.sessionTitle.setTypeface(typefaceRegular);
        holder.sessionTime.setTypeface(typefaceRegular);
        holder.sessionType.setTypeface(typefaceRegular);
        holder.meeting.recurringTitle.setTypeface(typefaceRegular);
        holder.meeting.meetingTime.setTypeface(typefaceRegular);
        holder.meeting.meetingTimeTitle.setTypeface(typefaceRegular);
        holder.meeting.calendarBtn.setTypeface(typefaceItalic);
        holder.meeting.joinBtn.setTypeface(typefaceItalic);

        // These three session flags decide which meeting texts and buttons the row shows.
        boolean isInteractive = s.getSession().isInteractiveOrLive(context);
        boolean isActive = s.getSession().isActive();
        boolean isRepeatable = s.getSession().repeats();


        //for meeting buttons
        holder.meeting.calendarBtn.setVisibility(View.VISIBLE);
        holder.meeting.calendarBtnLayout.setVisibility(View.VISIBLE);
        holder.meeting.joinBtn.setVisibility(View.VISIBLE);
        holder.meeting.joinBtnLayout.setVisibility(View.VISIBLE);
        // An interactive session shows its start type and a meeting time. If the session is not
        // active, the time shows the to-be-announced string instead.
        if (isInteractive) {
            holder.meeting.recurringTitle.setVisibility(View.VISIBLE);
            holder.meeting.meetingTimeLayout.setVisibility(View.VISIBLE);
            holder.otherPaddingView.setVisibility(View.GONE);
            holder.meeting.recurringTitle.setText(s.getSession().getStartTypeText(context));
            holder.meeting.meetingTimeTitle.setText(context.getResources().getString(StringIds.session_list_v5_item_text_meeting_time));
            holder.meeting.meetingTime.setText(isActive
                    ? s.getSession().getMeetingTimeText(context)
                    : context.getResources().getString(StringIds.session_list_v5_item_text_to_be_announced));
        } else {
            holder.meeting.recurringTitle.setVisibility(View.GONE);
            holder.meeting.meetingTimeLayout.setVisibility(View.GONE);
            holder.otherPaddingView.setVisibility(View.VISIBLE);
            holder.meeting.recurringTitle.setText("");
            holder.meeting.meetingTime.setText("");
            holder.meeting.meetingTimeTitle.setText("");
        }

        //case interactive course/lesson need to show calendar & join button

        holder.meeting.joinBtn.setEnabled(false);
        // There are three cases when the session is interactive, active and the app is not in
        // restricted mode. A currently active session shows only an enabled join button. A session
        // that needs a refresh shows join but leaves it disabled. Otherwise only the calendar
        // button shows. Restricted mode, or a session that is not interactive or not active, hides
        // all four.
        if (isInteractive && isActive && !EQLApplication.getInstance().isRestrictedMode()) {
            if (s.getSession().isCurrentlyActive()) {
                holder.meeting.calendarBtnLayout.setVisibility(View.GONE);
                holder.meeting.calendarBtn.setVisibility(View.GONE);
                holder.meeting.joinBtn.setVisibility(View.VISIBLE);
                holder.meeting.joinBtn.setEnabled(true);
            } else if (s.getSession().isNeedsRefresh()) {
                holder.meeting.calendarBtnLayout.setVisibility(View.GONE);
                holder.meeting.calendarBtn.setVisibility(View.GONE);
                holder.meeting.joinBtn.setVisibility(View.VISIBLE);
            } else {
                holder.meeting.calendarBtn.setVisibility(View.VISIBLE);
                holder.meeting.joinBtnLayout.setVisibility(View.GONE);
                holder.meeting.joinBtn.setVisibility(View.GONE);
            }
            // Listeners are rebuilt with the current position on every bind, so a recycled view
            // acts on its new row. Each button and its surrounding layout get their own listener.
            holder.meeting.calendarBtn.setOnClickListener(new FragmentOpenClickListener(this, position));
            holder.meeting.calendarBtnLayout.setOnClickListener(new FragmentOpenClickListenerAlt(this, position));
            holder.meeting.joinBtn.setOnClickListener(new ToggleClickListener(this, position));
            holder.meeting.joinBtnLayout.setOnClickListener(new ToggleClickListenerAlt(this, position));

        } else {
            holder.meeting.calendarBtnLayout.setVisibility(View.GONE);
            holder.meeting.calendarBtn.setVisibility(View.GONE);
            holder.meeting.joinBtnLayout.setVisibility(View.GONE);
            holder.meeting.joinBtn.setVisibility(View.GONE);
            // Clearing the listeners stops a recycled, hidden control from firing for the row it
            // showed before.
            holder.meeting.calendarBtnLayout.setOnClickListener(null);
            holder.meeting.calendarBtn.setOnClickListener(null);
            holder.meeting.joinBtnLayout.setOnClickListener(null);
            holder.meeting.joinBtn.setOnClickListener(null);
        }

		/*
		* Handle optional selection
		* */

        if (s.isSelectable()) {
            holder.sessionBg1.setVisibility(View.VISIBLE);
            holder.sessionBg2.setVisibility(View.GONE);
            holder.sessionBg.setOnClickListener(new UncheckedToggleClickListener(this, position));
            holder.sessionBg.setOnLongClickListener(new FragmentLongClickListener(this, position));
        } else {
            holder.sessionBg2.setVisibility(View.VISIBLE);
            holder.sessionBg1.setVisibility(View.GONE);
            holder.sessionBg.setOnClickListener(null);
            holder.sessionBg.setOnLongClickListener(null);
        }

        // Setting a listener makes these areas clickable, so taps on the button strip and the
        // padding are handled by them instead of by the row behind.
        holder.sessionBtnLayout.setOnClickListener(new NoOpTertiaryClickListener(this));
        holder.sessionPaddingLayout.setOnClickListener(new NoOpQuaternaryClickListener(this));
        return v;
    }

    /**
     * Does not redraw anything. The header height rule uses the new value from the next
     * getHeaderView call onwards.
     */
    public void setStickyPosition(int stickyPosition){
        this.stickyPosition = stickyPosition;
    }

    /**
     * Same matching as setGroupSessionFlagOn, without regard to case, but calls
     * finishStudentStatus on each matching session.
     */
    public void setGroupSessionFlagOff(String groupId) {
        boolean changed = false;
        if (sessions != null) {
            for (Session2 item : sessions) {
                if (item.getId2() != null && item.getId2().equalsIgnoreCase(groupId)) {
                    changed = true;
                    item.finishStudentStatus();
                }
            }
        }
        if (changed) {
            this.notifyDataSetChanged();
        }
    }

    public int getStickyPosition(){
        return stickyPosition;
    }

    /**
     * Render Session Item
     */
    View getSessionView(final int position, View convertView, ViewGroup parent) {
        // Builds a non-lecture session row with progress, certificate, offline and result
        // controls. As in getLectureView, every bind resets each visibility and listener, because
        // recycled views keep the previous row's state.
        ViewHolder holder;
        View v;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            v = inflater.inflate(LayoutIds.item_list_session_new_v2, parent, false);
            holder.sessionTitle = (TextView) v.findViewById(ViewIds.sessionTitle);
            holder.classLayout = v.findViewById(ViewIds.classLayout);
            holder.classTitle = (TextView) v.findViewById(ViewIds.classTitle);

            // holder.results already exists because ViewHolder creates it in a field initializer.
            holder.results.certifiedIcon = v.findViewById(ViewIds.certifiedIcon);
            holder.sessionType = (TextView) v.findViewById(ViewIds.sessionType);
            holder.sessionTime = (TextView) v.findViewById(ViewIds.sessionTime);
            holder.results.progressBar = v.findViewById(ViewIds.sessionProgressBar);
            holder.results.progressText = (TextView) v.findViewById(ViewIds.sessionProcess);
            holder.results.progressLayout = v.findViewById(ViewIds.sessionProcessLayout);
            holder.results.statusNew = v.findViewById(ViewIds.sessionStatusNew);

            holder.sessionBg = v.findViewById(ViewIds.sessionBg);
            holder.sessionInfoBg = v.findViewById(ViewIds.sessionInfoBg);

            holder.sessionBg1 = v.findViewById(ViewIds.sessionBg1);
            holder.sessionBg2 = v.findViewById(ViewIds.sessionBg2);

            holder.results.resultBtn = (Button) v.findViewById(ViewIds.sessionResultBtn);
            holder.results.resultBtnLayout = v.findViewById(ViewIds.sessionResultBtnLayout);
            holder.results.downloadBtn = (Button) v.findViewById(ViewIds.sessionDownloadBtn);
            holder.results.uploadBtn = (Button) v.findViewById(ViewIds.sessionUploadBtn);
            holder.sessionBtnLayout = v.findViewById(ViewIds.sessionBtnLayout);
            holder.sessionPaddingLayout = v.findViewById(ViewIds.sessionPaddingLayout);

            holder.results.downloadBtnLayout = v.findViewById(ViewIds.sessionDownloadBtnLayout);
            holder.results.uploadBtnLayout = v.findViewById(ViewIds.sessionUploadBtnLayout);

            holder.results.downloadWarning = (ImageView) v.findViewById(ViewIds.downloadWarning);

            holder.otherPaddingView = v.findViewById(ViewIds.otherPaddingView);

            holder.separatorLine = v.findViewById(ViewIds.separatorLine);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        // An out-of-range position returns the view without binding it.
        if (position < 0 || position >= items.size()) {
            return v;
        }
        SessionItem s = items.get(position);
        int sectionId = s.getSectionId();
        //fill data
        ColorScheme colorScheme;
        if (headerTypes.contains(sectionId)) {
            colorScheme = headerColors;
        } else {
            colorScheme = itemColors;
        }
        if (!colorScheme.useColorBackground) {
            holder.sessionBg.setBackgroundResource(colorScheme.backgroundResId);
            holder.sessionInfoBg.setBackgroundResource(colorScheme.backgroundResId);
        } else {
            holder.sessionBg.setBackgroundColor(colorScheme.mainBgColor);
            holder.sessionInfoBg.setBackground(createSelectorDrawable(colorScheme.mainBgColor, colorScheme.sessionTitleColor));
        }
        //Class title
        String etitle = s.getSession().getGroupName();
        // Non-lecture rows show the class title only when the item's hasGroup flag is set. An
        // empty group name falls back to the uncategorized-group string.
        if (s.hasGroup()) {
            holder.classTitle.setText(TextUtils.isEmpty(etitle) ? context.getString(StringIds.uncategorized_group) : etitle);
            holder.classTitle.setVisibility(View.VISIBLE);
            holder.classLayout.setVisibility(View.VISIBLE);
        } else {
            holder.classTitle.setText("");
            holder.classTitle.setVisibility(View.GONE);
            holder.classLayout.setVisibility(View.GONE);
        }
        holder.results.progressText.setTextColor(colorScheme.percentageTextColor);
        //Title
        holder.sessionTitle.setText(s.getSession().getTitle());

        //Create time
        holder.sessionTime.setText(s.getSession().getFormattedDateUpdated());

        //Type
        String type = s.getSession().getTypeLabel(context);
        if (TextUtils.isEmpty(type)) {
            holder.sessionType.setText("");
        } else {
            holder.sessionType.setText(String.format(
                    context.getResources().getString(StringIds.session_list_v5_item_text_session_type), type));
        }

        //fill color
        holder.classTitle.setTextColor(colorScheme.classTextColor);
        holder.sessionTitle.setTextColor(colorScheme.sessionTitleColor);
        holder.sessionTime.setTextColor(colorScheme.createTimeTextColor);
        holder.sessionType.setTextColor(colorScheme.sessionTypeTextColor);

        //Separator line color
        holder.separatorLine.setBackgroundColor(colorScheme.separatorLineColor);
        //Progress
        holder.results.progressText.setText(String.format(
                context.getResources().getString(StringIds.session_list_v5_item_text_done), s.getSession().getPercentageText()));
        // Picks the bar color by percentage: below 30 is red, 30 to 69 is yellow, and 70 or more
        // is green. For example, 45 gets the yellow bar.
        int progress = s.getSession().getPercentage();
        if (progress < 30) {
            holder.results.progressBar.setBackground(context.getResources().getDrawable(DrawableIds2.session_progress_bar_red));
        } else if (progress < 70) {
            holder.results.progressBar.setBackground(context.getResources().getDrawable(DrawableIds2.session_progress_bar_yellow));
        } else {
            holder.results.progressBar.setBackground(context.getResources().getDrawable(DrawableIds2.session_progress_bar_green));
        }

        // The bar is filled through the ClipDrawable layer with id progress, whose level runs from
        // 0 to 10000. The percentage is scaled by 100 and clamped to that range: 45 becomes 4500
        // (45% drawn), 120 becomes 10000 and -5 becomes 0. This runs after setBackground, so the
        // level goes onto the drawable that was just set.
        Drawable bg = holder.results.progressBar.getBackground();
        if (bg != null && bg instanceof LayerDrawable) {
            LayerDrawable progressBarLayerDrawable = (LayerDrawable) bg;
            ClipDrawable clipDrawable = (ClipDrawable) progressBarLayerDrawable.findDrawableByLayerId(ViewIds.progress);
            if (clipDrawable != null) {
                progress = progress * 100;
                if(progress < 0) progress = 0;
                if(progress > 10000) progress = 10000;
                clipDrawable.setLevel(progress);
            }
        }
        //Fill typeface
        holder.classTitle.setTypeface(typefaceRegular);
        holder.sessionTitle.setTypeface(typefaceRegular);
        holder.sessionTime.setTypeface(typefaceRegular);
        holder.sessionType.setTypeface(typefaceRegular);
        holder.results.progressText.setTypeface(typefaceRegular);
        holder.results.uploadBtn.setTypeface(typefaceItalic);
        holder.results.downloadBtn.setTypeface(typefaceItalic);
        holder.results.resultBtn.setTypeface(typefaceItalic);

        boolean showCompletePercent = s.getSession().getCompletePercentage() != null && !s.getSession().getCompletePercentage().equals("");
        // Both offline buttons and their layouts start visible. The branch further down hides what
        // does not apply.
        holder.results.downloadBtn.setVisibility(View.VISIBLE);
        holder.results.downloadBtnLayout.setVisibility(View.VISIBLE);
        holder.results.uploadBtn.setVisibility(View.VISIBLE);
        holder.results.uploadBtnLayout.setVisibility(View.VISIBLE);

        // All three result buttons start with downloadTextColor. Only the upload button may change
        // later, in the offline branch.
        holder.results.downloadBtn.setTextColor(downloadTextColor);
        holder.results.uploadBtn.setTextColor(downloadTextColor);
        holder.results.resultBtn.setTextColor(downloadTextColor);

        // The warning is reset first, then shown only when the session uses alternate values and
        // its download did not succeed.
        holder.results.downloadWarning.setVisibility(View.GONE);
        if (s.getSession().isUseAlternateValues() && !s.getSession().isDownloadFileSuccess()) {
            holder.results.downloadWarning.setVisibility(View.VISIBLE);
        }

        // Progress appears only for section id 1 and only with the "viewSessionPercentage"
        // permission. Otherwise otherPaddingView takes its place.
        if (!RolePermissions.hasPermissionForCurrentUser("viewSessionPercentage") || sectionId != 1) {
            holder.results.progressLayout.setVisibility(View.GONE);
            holder.otherPaddingView.setVisibility(View.VISIBLE);
        } else {
            holder.results.progressLayout.setVisibility(View.VISIBLE);
            holder.otherPaddingView.setVisibility(View.GONE);
        }

        // This depends on the progress visibility set just above, so the two steps must stay in
        // this order. INVISIBLE keeps the marker's space in the layout, which GONE would not.
        if (s.getSession().isEditable() && holder.results.progressLayout.getVisibility() == View.VISIBLE) {
            holder.results.statusNew.setVisibility(View.VISIBLE);
        } else {
            holder.results.statusNew.setVisibility(View.INVISIBLE);
        }

        holder.results.certifiedIcon.setVisibility(s.getSession().isCertificateMode() ? View.VISIBLE : View.GONE);

        // Maps section id 2 to "Interactive" and 1 to "SelfPaced". Any other id, including 4,
        // becomes "Public". The label goes to canSeeResults2.
        String sessionType;
        if (s.getSectionId() == 2) {
            sessionType = "Interactive";
        } else {
            if (s.getSectionId() == 1) {
                sessionType = "SelfPaced";
            } else {
                sessionType = "Public";
            }
        }
        boolean c = s.getSession().canSeeResults2(sessionType);
        // The result button starts hidden and is shown further down only in the non-offline
        // branch.
        holder.results.resultBtnLayout.setVisibility(View.GONE); //RESET RESULT BUTTON
        // Offline controls need every condition together: results not viewable, offline enabled on
        // the adapter, the "sessionOffline" permission, no restricted mode,
        // AppUtils.offlineAvailable, section id 1 and no certificate mode. A session without
        // alternate values shows download, and one with them shows upload.
        if (!c && offlineEnabled && RolePermissions.hasPermissionForCurrentUser("sessionOffline") && !EQLApplication.getInstance().isRestrictedMode() && AppUtils.offlineAvailable && sectionId == 1 && !s.getSession().isCertificateMode()) {
            if (!s.getSession().isUseAlternateValues()) {
                //show download button
                holder.results.downloadBtnLayout.setVisibility(View.VISIBLE);
                holder.results.uploadBtnLayout.setVisibility(View.GONE);
            } else {
                //show upload button
                holder.results.downloadBtnLayout.setVisibility(View.GONE);
                holder.results.uploadBtnLayout.setVisibility(View.VISIBLE);
                // The upload text color shows whether the session is already marked as shown.
                holder.results.uploadBtn.setTextColor(s.getSession().isShown() ? uploadedTextColor : uploadTextColor);
            }

            // Both each button and its layout get listeners, so a tap on either area reaches the
            // fragment with this position.
            holder.results.downloadBtn.setOnClickListener(new FragmentItemClickListener(this, position));
            holder.results.downloadBtnLayout.setOnClickListener(new FragmentItemClickListenerAlt(this, position));
            holder.results.uploadBtn.setOnClickListener(new FragmentSelectClickListener(this, position));
            holder.results.uploadBtnLayout.setOnClickListener(new FragmentSelectClickListenerAlt(this, position));
            holder.results.uploadBtn.setOnLongClickListener(new FragmentLongPressListener(this, position));
            holder.results.uploadBtnLayout.setOnLongClickListener(new FragmentLongPressListenerAlt(this, position));
        } else {
            // The result button appears only when results can be seen and the session asks for the
            // button. All offline controls and their listeners are hidden and cleared in this
            // branch.
            if (c && s.getSession().isDisplayResultButton()) {
                holder.results.resultBtnLayout.setVisibility(View.VISIBLE);
            }

            holder.results.downloadBtnLayout.setVisibility(View.GONE);
            holder.results.downloadBtn.setVisibility(View.GONE);
            holder.results.uploadBtnLayout.setVisibility(View.GONE);
            holder.results.uploadBtn.setVisibility(View.GONE);
            holder.results.downloadBtnLayout.setOnClickListener(null);
            holder.results.downloadBtn.setOnClickListener(null);
            holder.results.uploadBtnLayout.setOnClickListener(null);
            holder.results.uploadBtn.setOnClickListener(null);
            holder.results.uploadBtnLayout.setOnLongClickListener(null);
            holder.results.uploadBtn.setOnLongClickListener(null);
        }

        // Uses the result button visibility worked out above, so a hidden button never keeps a
        // listener from an earlier row.
        if (holder.results.resultBtnLayout.getVisibility() == View.VISIBLE) {
            holder.results.resultBtn.setOnClickListener(new SessionResultsClickListener(this, position));
        } else {
            holder.results.resultBtn.setOnClickListener(null);
        }
        /*

        * Handle optional selection
        * */
        if (s.isSelectable()) {
            holder.sessionBg1.setVisibility(View.VISIBLE);
            holder.sessionBg2.setVisibility(View.GONE);
            holder.sessionBg.setOnClickListener(new SessionViewClickListener(this, position));
            if (!c) {
                holder.sessionBg.setOnLongClickListener(new FragmentLongPressListenerB(this, position));
            } else {
                holder.sessionBg.setOnLongClickListener(null);
            }

        } else {
            holder.sessionBg2.setVisibility(View.VISIBLE);
            holder.sessionBg1.setVisibility(View.GONE);
            holder.sessionBg.setOnClickListener(null);
            holder.sessionBg.setOnLongClickListener(null);
        }


        // As in the lecture row, giving these areas their own listeners keeps taps on them from
        // reaching the row behind.
        holder.sessionBtnLayout.setOnClickListener(new NoOpClickListener(this));
        holder.sessionPaddingLayout.setOnClickListener(new NoOpSecondaryClickListener(this));

        return v;
    }

    /*
    * Internal methods
    * */

    List<Integer> getSortedSectionKeys() {
        // Returns a new list on each call, in ascending order. For example, keys {4, 1, 2} give
        // [1, 2, 4]. getSections and getSectionForPosition both rely on this order.
        List<Integer> sectionKeys = new ArrayList<Integer>(sections.keySet());
        Collections.sort(sectionKeys);
        return sectionKeys;
    }

    public int getItemHeight() {
        return this.itemHeight;
    }


    /*
    * BaseAdapter Overrides
    * */

    @Override
    public int getCount() {
        // The count follows items, not the sessions list.
        return items.size();
    }

    /**
     * Relies on List.get, so an out-of-range position throws IndexOutOfBoundsException.
     */
    @Override
    public SessionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids change whenever the rows change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Treats the argument as a section id, meaning a map key. If no section has that id, it uses
     * section 5's position when present, and 0 otherwise. An empty section reports position 0.
     */
    @Override
    public int getPositionForSection(int i) {
        if (sections.containsKey(i)) {
            return sections.get(i).getPosition();
        } else if (sections.containsKey(5)) {
            return sections.get(5).getPosition();
        }

        return 0;
    }

    /**
     * Walks the sorted keys and returns the index of the last section starting at or before i. For
     * example, with sections 1 at 0, 2 at 5 and 4 at 9, i=6 first meets a start above it at index
     * 2 and returns 1, while i=12 passes every start and returns 2. An empty map returns -1, and
     * so does an i below the first section's start.
     */
    @Override
    public int getSectionForPosition(int i) {
        List<Integer> sectionKeys = getSortedSectionKeys();
        for (int a = 0; a < sectionKeys.size(); a++) {
            int sectionKey = sectionKeys.get(a);
            int sectionPosition = sections.get(sectionKey).getPosition();
            if (i < sectionPosition) {
                return a - 1;
            }
        }
        return sectionKeys.size() - 1;
    }


    @Override
    public Object[] getSections() {
        // Titles are listed in ascending key order, so index a here is the same section as index a
        // in getSectionForPosition.
        List<Integer> sectionKeys = getSortedSectionKeys();
        String[] titles = new String[sectionKeys.size()];
        for (int a = 0; a < sectionKeys.size(); a++) {
            int sectionKey = sectionKeys.get(a);
            titles[a] = sections.get(sectionKey).getTitle();
        }
        return titles;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // layout version 11 is the lecture layout
        if (layoutVersion == 11) {
            return getLectureView(position, convertView, parent);
        } else {
            return getSessionView(position, convertView, parent);
        }
    }

    /*
    * Models
    * */

    public static class SessionItem {

        /**
         * Holds the section id that getSectionId returns.
         */
        int session;
        /**
         * The row's position in the list. SessionSection.getPosition uses the first item's value
         * as the section start.
         */
        int sortPosition;
        Session2 session2;
        boolean isSelectable = true;
        /**
         * Decides whether non-lecture rows show the class title. It defaults to false until
         * setHasGroup is called.
         */
        boolean hasGroup = false;

        /**
         * The arguments are, in order: section id, sort position, and the session the row
         * displays.
         */
        public SessionItem(int session, int sortPosition, Session2 session2) {
            this.session = session;
            this.sortPosition = sortPosition;
            this.session2 = session2;
            this.isSelectable = true;
        }

        public Session2 getSession() {
            return session2;
        }

        public void setSelectable(boolean selectable) {
            isSelectable = selectable;
        }

        public void setSortPosition(int sortPosition) {
            this.sortPosition = sortPosition;
        }

        public int getSectionId() {
            return session;
        }

        public void setHasGroup(boolean hasGroup) {
            this.hasGroup = hasGroup;
        }

        public int getSortPosition() {
            return sortPosition;
        }

        public boolean isSelectable() {
            return isSelectable;
        }

        public boolean hasGroup() {
            return hasGroup;
        }
    }

    /**
     * A titled section whose list position comes from its first item. Items should therefore be
     * added in list order for getPosition to return the section's start.
     */
    public static class SessionSection {

        int sectionId;
        String title;

        List<SessionItem> items;

        public SessionSection(int sectionId, String title) {
            this.sectionId = sectionId;
            this.title = title;
            items = new ArrayList<SessionItem>();
        }

        public List<SessionItem> getItems() {
            return items;
        }

        public void addItem(SessionItem item) {
            items.add(item);
        }

        /**
         * Returns the first item's sortPosition, or 0 for an empty section, which the
         * SectionIndexer methods then treat as a start at the top.
         */
        public int getPosition() {
            if (items.size() > 0) {
                return items.get(0).getSortPosition();
            }
            return 0;
        }

        public String getTitle() {
            return title;
        }
    }


    /*
    * ViewHolder
    * */

    public static class ResultViews {
        /**
         * Filled only by the session row builder. In a lecture row's holder these fields stay
         * null.
         */
        View certifiedIcon;

        View progressLayout;
        View progressBar;
        TextView progressText;

        View statusNew;

        Button resultBtn;
        View resultBtnLayout;
        Button downloadBtn;
        View downloadBtnLayout;
        ImageView downloadWarning;
        Button uploadBtn;
        View uploadBtnLayout;
    }

    /**
     * Filled only by the lecture row builder. In a session row's holder these fields stay null.
     */
    public static class MeetingViews {
        TextView recurringTitle;
        TextView meetingTime;
        TextView meetingTimeTitle;
        View meetingTimeLayout;
        Button calendarBtn;
        View calendarBtnLayout;
        Button joinBtn;
        View joinBtnLayout;
    }
    /**
     * One holder type serves both row layouts. Each builder fills only the fields for its own
     * layout, and the holder is stored as the view's tag for reuse.
     */
    class ViewHolder{
        TextView sessionTitle;
        View classLayout;
        TextView classTitle;

        TextView sessionType;
        TextView sessionTime;

        View sessionBg, sessionBg1, sessionBg2, sessionInfoBg;

        View sessionBtnLayout;
        View sessionPaddingLayout;

        View otherPaddingView;

        View separatorLine;

        ResultViews results = new ResultViews();
        MeetingViews meeting = new MeetingViews();
    }
    /**
     * Stored as the header view's tag, so recycled headers skip findViewById.
     */
    class HeaderHolder {
        TextView title;
        View background;
    }

    /**
     * backgroundResId is used only when useColorBackground is false. The constructor sets
     * useColorBackground to true for both schemes, so rows use mainBgColor.
     */
    private static class ColorScheme {

        boolean useColorBackground = false;
        int backgroundResId = -1;
        int mainBgColor;
        int classTextColor;
        int createTimeTextColor;
        int sessionTypeTextColor;
        int separatorLineColor;
        int headerTextColor;
        int sessionTitleColor;
        int percentageTextColor;
    }
}
