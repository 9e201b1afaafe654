/*
 * Lets the user pick a date and time from six drop-down lists (year, month, day, hours, minutes
 * and seconds) and reports each user change to property listeners as a "calendarValues" event
 * carrying the old and new Calendar. The chosen values live in int fields that mirror each list's
 * selected index. actionPerformed copies an index into its field, and the setters copy a field
 * into a selection. The updating flag makes actionPerformed ignore events while lists are rebuilt
 * or set from code. The day list must be rebuilt through fillDays whenever the year or month
 * changes, after the year field is set.
 */
package unnamed;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;

public class DateTimeChooser extends GridBagPanel
    implements ActionListener 
{

    private SeparatorComboBox yearCombo;
    private SeparatorComboBox monthCombo;
    private SeparatorComboBox dayCombo;
    private SeparatorComboBox hoursCombo;
    private SeparatorComboBox minutesCombo;
    private SeparatorComboBox secondsCombo;
    private CaptionLabel yearLabel;
    private CaptionLabel monthLabel;
    private CaptionLabel dayLabel;
    private CaptionLabel hoursLabel;
    private CaptionLabel minutesLabel;
    private CaptionLabel secondsLabel;
    /**
     * Plain 9-point sans-serif, applied to the whole panel in layoutComponents.
     */
    private static final Font LABEL_FONT = new Font("SansSerif", 0, 9);
    private int year;
    /**
     * minYear is the first year in the list and maxYear is one past the last, so a year's list
     * index is year - minYear; setYear moves both when it widens the list.
     */
    private int minYear;
    private int maxYear;
    /**
     * Calendar-style month, 0 for January, equal to the month list's index; day runs from 1, one
     * more than the day list's index.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * While true, actionPerformed ignores every event, so selections caused by rebuilding lists or
     * by setCalendar neither overwrite the fields nor notify listeners.
     */
    private boolean updating;
    private boolean enabled;
    /**
     * Sent as the old value of the next change event; it is null until the first user change.
     */
    private Calendar lastCalendar;
    private PropertyChangeSupport changeSupport;
    /**
     * Days per month in a non-leap year, indexed by Calendar month; fillDays adds the leap day to
     * February.
     */
    private static final int DAYS_IN_MONTH[] = {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 
        30, 31
    };

    public DateTimeChooser()
    {
        // Starts at the current time, with the year list beginning one year back.
        this(1);
    }

    public DateTimeChooser(int yearsBefore)
    {
        this(Calendar.getInstance(), yearsBefore);
    }

    // yearsBefore: how many years before the calendar's year the year list starts
    public DateTimeChooser(Calendar calendar, int yearsBefore)
    {
        enabled = true;
        changeSupport = new PropertyChangeSupport(this);
        // Listeners are added last, so the items and selections made by initValues cause no
        // actionPerformed calls.
        createComponents();
        layoutComponents();
        initValues(calendar, yearsBefore);
        addListeners();
    }

    public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
        changeSupport.addPropertyChangeListener(propertychangelistener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
    {
        changeSupport.removePropertyChangeListener(propertychangelistener);
    }

    private void createComponents()
    {
        yearCombo = new SeparatorComboBox();
        monthCombo = new SeparatorComboBox();
        dayCombo = new SeparatorComboBox();
        hoursCombo = new SeparatorComboBox();
        minutesCombo = new SeparatorComboBox();
        secondsCombo = new SeparatorComboBox();
        yearLabel = new CaptionLabel(Resources.getString("Designer.Customizer.year"));
        monthLabel = new CaptionLabel(Resources.getString("Designer.Customizer.month"));
        dayLabel = new CaptionLabel(Resources.getString("Designer.Customizer.day"));
        hoursLabel = new CaptionLabel(Resources.getString("Designer.Customizer.hours"));
        minutesLabel = new CaptionLabel(Resources.getString("Designer.Customizer.minutes"));
        secondsLabel = new CaptionLabel(Resources.getString("Designer.Customizer.seconds"));
    }

    private void layoutComponents()
    {
        int row = 0;
        // Four rows: date captions over the year, month and day lists, then time captions over the
        // hours, minutes and seconds lists; a top inset of 3 separates the two groups and left
        // insets of 5 space the columns.
        addComponent(yearLabel, 0, row, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0D, 0.0D);
        addComponent(monthLabel, 1, row, 1, 1, 0, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        addComponent(dayLabel, 2, row, 0, 1, 0, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        row++;
        addComponent(yearCombo, 0, row, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 0.0D, 0.0D);
        addComponent(monthCombo, 1, row, 1, 1, 2, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        addComponent(dayCombo, 2, row, 0, 1, 2, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        
        addComponent(hoursLabel, 0, ++row, 1, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0D, 0.0D);
        addComponent(minutesLabel, 1, row, 1, 1, 0, new Insets(3, 5, 0, 0), 13, 0.0D, 0.0D);
        addComponent(secondsLabel, 2, row, 0, 1, 0, new Insets(3, 5, 0, 0), 13, 0.0D, 0.0D);
        addComponent(hoursCombo, 0, ++row, 1, 1, 2, new Insets(0, 0, 0, 0), 13, 0.0D, 0.0D);
        addComponent(minutesCombo, 1, row, 1, 1, 2, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        addComponent(secondsCombo, 2, row, 0, 1, 2, new Insets(0, 5, 0, 0), 13, 0.0D, 0.0D);
        setFont(LABEL_FONT);
        StyleHelper.applyStyles(this);
    }

    private void initValues(Calendar calendar, int yearsBefore)
    {
        // Fields 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE and SECOND; year is stored before fillDays runs because fillDays reads it.
        year = calendar.get(1);
        month = calendar.get(2);
        day = calendar.get(5);
        hour = calendar.get(11);
        minute = calendar.get(12);
        second = calendar.get(13);
        // Items are zero-padded to two digits, "01" to "12", so the item at index i-1 matches
        // 0-based Calendar month i-1; in the hours, minutes and seconds lists the index equals the
        // value.
        for(int i = 1; i < 13; i++)
        {
            monthCombo.addItem((new StringBuffer()).append(i >= 10 ? "" : "0").append(i).toString());
        }

        for(int i = 0; i < 24; i++)
        {
            hoursCombo.addItem((new StringBuffer()).append(i >= 10 ? "" : "0").append(i).toString());
        }

        for(int i = 0; i < 60; i++)
        {
            minutesCombo.addItem((new StringBuffer()).append(i >= 10 ? "" : "0").append(i).toString());
        }

        for(int i = 0; i < 60; i++)
        {
            secondsCombo.addItem((new StringBuffer()).append(i >= 10 ? "" : "0").append(i).toString());
        }

        // The list starts yearsBefore years back and holds ten years: for calendar year Y and
        // yearsBefore 1, from is Y-1 and to is Y+9, giving the entries Y-1 to Y+8.
        setYearRange(calendar.get(1) - yearsBefore, calendar.get(1) + 10 - yearsBefore, year);
        fillDays(calendar.get(2), day);
        // Selection goes by padded text, so the string must be built the same way as the items;
        // month + 1 turns the 0-based month into its label, so month 8 selects "09".
        monthCombo.selectItem((new StringBuffer()).append(month + 1 >= 10 ? "" : "0").append(month + 1).toString());
        hoursCombo.selectItem((new StringBuffer()).append(hour >= 10 ? "" : "0").append(hour).toString());
        minutesCombo.selectItem((new StringBuffer()).append(minute >= 10 ? "" : "0").append(minute).toString());
        secondsCombo.selectItem((new StringBuffer()).append(second >= 10 ? "" : "0").append(second).toString());
    }

    // Fills the year list with the years from (inclusive) to (exclusive)
    private void setYearRange(int from, int to, int selectedYear)
    {
        if(to >= from)
        {
            minYear = from;
            maxYear = to;
            // Held true while the list is emptied and refilled, then cleared before the selection,
            // so that once listeners are registered, selectItem reaches actionPerformed and sets
            // year from the index.
            updating = true;
            yearCombo.removeAllItems();
            for(int i = from; i < to; i++)
            {
                yearCombo.addItem((new StringBuffer()).append("").append(i).toString());
            }

            updating = false;
            yearCombo.selectItem((new StringBuffer()).append("").append(selectedYear).toString());
        } else
        {
            throw new IllegalArgumentException((new StringBuffer()).append("").append(to).append(" < ").append(from).toString());
        }
    }

    // Rebuilds the day list for the given month of the current year
    private void fillDays(int monthIndex, int selectedDay)
    {
        if(monthIndex >= 0 && monthIndex <= 11)
        {
            updating = true;
            dayCombo.removeAllItems();
            boolean leapYear = false;
            // Leap test on the year field: a year divisible by 4 is leap unless it is divisible by
            // 100, in which case only a multiple of 1000 is leap; for 1900 the first two tests
            // pass and the third fails, so February gets 28 days.
            if(year % 4 == 0)
            {
                leapYear = true;
                if(year % 100 == 0)
                {
                    leapYear = false;
                    if(year % 1000 == 0)
                        leapYear = true;
                }
            }
            int days = DAYS_IN_MONTH[monthIndex];
            if(monthIndex == 1 && leapYear)
                days++;
            for(int i = 1; i < days + 1; i++)
                dayCombo.addItem((new StringBuffer()).append(i >= 10 ? "" : "0").append(i).toString());

            // A day that still fits is reselected while updating is still true. An out-of-range or
            // non-positive day instead selects the first day with updating cleared, so that
            // selection's action event runs actionPerformed and resets day to 1. With day 31 and
            // April's 30 days, 30 < 30 is false, so "01" is chosen.
            if(selectedDay > 0)
                if(selectedDay - 1 < dayCombo.getItemCount())
                    dayCombo.selectItem((new StringBuffer()).append(selectedDay >= 10 ? "" : "0").append(selectedDay).toString());
                else
                {
                    updating = false;
                    dayCombo.setSelectedIndex(0);
                }
            else
            {
                updating = false;
                dayCombo.setSelectedIndex(0);
            }
            // Always ends with updating false, so a caller that needs it held, like setCalendar,
            // must raise it again.
            updating = false;
        } else
        {
            throw new IllegalArgumentException((new StringBuffer()).append("Illegal month: ").append(monthIndex).toString());
        }
    }

    public void setEnabled(boolean value)
    {
        // Stores the flag and passes it to all six lists; the caption labels are left as they are.
        enabled = value;
        yearCombo.setEnabled(enabled);
        monthCombo.setEnabled(enabled);
        dayCombo.setEnabled(enabled);
        hoursCombo.setEnabled(enabled);
        minutesCombo.setEnabled(enabled);
        secondsCombo.setEnabled(enabled);
    }

    private void addListeners()
    {
        yearCombo.addActionListener(this);
        monthCombo.addActionListener(this);
        dayCombo.addActionListener(this);
        hoursCombo.addActionListener(this);
        minutesCombo.addActionListener(this);
        secondsCombo.addActionListener(this);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(!updating)
        {
            System.err.print("ACTION: ");
            Object obj = actionevent.getSource();
            if(obj == yearCombo)
            {
                // Each branch turns the source list's selected index back into its value, using
                // the index mappings set up in initValues, then fires the change and records the
                // new calendar as lastCalendar.
                year = yearCombo.getSelectedIndex() + minYear;
                // A new year or month can change the month's length, so the day list is rebuilt.
                // If the day no longer fits, the nested day event sends the change with day 1
                // first, so this branch's old and new calendars are then equal.
                fillDays(month, day);
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==yearCombo: ").append(year).toString());
            } else
            if(obj == monthCombo)
            {
                month = monthCombo.getSelectedIndex();
                fillDays(month, day);
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==monthCombo: ").append(month).toString());
            } else
            if(obj == dayCombo)
            {
                day = dayCombo.getSelectedIndex() + 1;
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==dayCombo: ").append(day).toString());
            } else
            if(obj == hoursCombo)
            {
                hour = hoursCombo.getSelectedIndex();
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==hoursCombo: ").append(hour).toString());
            } else
            if(obj == minutesCombo)
            {
                minute = minutesCombo.getSelectedIndex();
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==minutesCombo: ").append(minute).toString());
            } else
            if(obj == secondsCombo)
            {
                second = secondsCombo.getSelectedIndex();
                changeSupport.firePropertyChange("calendarValues", lastCalendar, getCalendar());
                lastCalendar = getCalendar();
                System.err.println((new StringBuffer()).append("   target==secondsCombo: ").append(second).toString());
            }
        }
    }

    public void setCalendar(Calendar calendar)
    {
        // Held true throughout, so no selection below reaches the fields through actionPerformed;
        // no calendarValues change is fired and lastCalendar is left as it was.
        updating = true;
        setSecond(calendar.get(13));
        setMinute(calendar.get(12));
        setHour(calendar.get(11));
        // A year outside minYear up to maxYear - 1 widens the year list (see setYear).
        setYear(calendar.get(1));
        // The year and month are set before the day list is rebuilt for the new month's length.
        setMonth(calendar.get(2));
        fillDays(calendar.get(2), calendar.get(5));
        // fillDays has just cleared updating, so it is raised again before setDay's selection.
        updating = true;
        setDay(calendar.get(5));
        updating = false;
    }

    /** The same as setTimeInMillis, under the name some editors use. */
    public void setTimeMillis(long millis)
    {
        setTimeInMillis(millis);
    }

    public void setTimeInMillis(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        setCalendar(calendar);
    }

    public Calendar getCalendar()
    {
        // Builds a fresh default-zone calendar from the six fields. Field 14 is
        // Calendar.MILLISECOND; zeroing it makes calendars built from the same fields compare
        // equal, so firePropertyChange sends nothing when the same value is reselected.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(14, 0);
        return calendar;
    }

    public void setYear(int value)
    {
        year = value;
        // A year outside the list is added to it, with the years between, so its index is valid.
        while(value < minYear)
            yearCombo.insertItemAt((new StringBuffer()).append("").append(--minYear).toString(), 0);
        // With a list from Y to Y+9 (maxYear Y+10) and value Y+11, the entries Y+10 and Y+11 are
        // appended and maxYear becomes Y+12.
        while(value >= maxYear)
            yearCombo.addItem((new StringBuffer()).append("").append(maxYear++).toString());
        // Outside setCalendar, this selection fires actionPerformed, which recomputes year from
        // the same index.
        yearCombo.setSelectedIndex(value - minYear);
    }

    public void setMonth(int value)
    {
        month = value;
        monthCombo.setSelectedIndex(value);
    }

    public void setDay(int value)
    {
        day = value;
        // Expects a value from 1 up to the month's length, with the day list already built for
        // that month by fillDays.
        dayCombo.setSelectedIndex(value - 1);
    }

    public void setHour(int value)
    {
        hour = value;
        hoursCombo.setSelectedIndex(value);
    }

    public void setMinute(int value)
    {
        minute = value;
        minutesCombo.setSelectedIndex(value);
    }

    public void setSecond(int value)
    {
        second = value;
        secondsCombo.setSelectedIndex(value);
    }

}
