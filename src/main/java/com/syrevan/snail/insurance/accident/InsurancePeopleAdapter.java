/*
 * Lists the insured people of an accident order as rows of name, ID-card and phone fields,
 * optionally followed by a footer row with a submit button. In editable mode, chosen by
 * showFooter, typing writes back into the matching InsuranceInfo.People. In that mode the ID-card
 * field warns when the number fails validation or when the birth date read from it plus validYears
 * has already passed. One text watcher serves every field: a focus listener records the active
 * field, and each field's tag holds its row holder, which is how an edit finds its person.
 */
package com.syrevan.snail.insurance.accident;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseAdapter;
import com.syrevan.snail.base.BaseViewHolder;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.util.DateUtils;
import com.syrevan.snail.util.IdCardValidator;
import com.syrevan.snail.util.StringUtils;
import com.syrevan.snail.widget.FocusTextWatcher;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsurancePeopleAdapter extends BaseAdapter<InsuranceInfo.People> {


    /**
     * Skips the first six digits and captures the next eight, which getBirthday then splits into
     * year, month and day.
     */
    private static Pattern idCardPattern = Pattern.compile("\\d{6}(\\d{8}).*");
    private static Pattern birthdayPattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");

    /**
     * Returns the birth date of an 18-character ID number as yyyy-MM-dd, or null for null or any
     * string that fails the full pattern. The pattern checks digit ranges only: a leading 1-9,
     * five digits, a year starting 18, 19, 2 or 3, month 01-12, day 01-31, three digits and a
     * final digit or X/x. For a number whose seventh to fourteenth characters are 19900307, the
     * result is 1990-03-07.
     */
    public static String getBirthday(String idCardNo) {
        String patternIdCard = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
        if (idCardNo == null || !Pattern.matches(patternIdCard, idCardNo)) {
            return null;
        }
        String birthday;
        Matcher matcherIdCard = idCardPattern.matcher(idCardNo);
        if (matcherIdCard.find()) {
            birthday = matcherIdCard.group(1);
            Matcher matcherBirthday = birthdayPattern.matcher(birthday);
            if (matcherBirthday.find()) {
                String year = matcherBirthday.group(1);
                String month = matcherBirthday.group(2);
                String day = matcherBirthday.group(3);
                return year + "-" + month + "-" + day;
            }

        }
        return null;
    }

    /**
     * Shared by all three fields of every row, so the Editable alone can't tell which field
     * changed. It uses the view last recorded by focusListener, and that view's holder tag, to
     * find the row and the field.
     */
    private final FocusTextWatcher textWatcher = new FocusTextWatcher() {
        @Override
        public void afterTextChanged(FocusTextWatcher watcher, Editable s) {
            super.afterTextChanged(watcher, s);
            // Stored values are trimmed; the ID number is also upper-cased, so a final x is kept
            // as X.
            String data = s.toString().trim();
            View focusView = watcher.getFocusView();
            if (!(focusView instanceof EditText)) {
                return;
            }
            EditText editText = (EditText) focusView;
            Object tag = editText.getTag();
            if (!(tag instanceof BaseViewHolder)) {
                return;
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) tag;
            ViewGroup idCardWarning = baseViewHolder.findViewById(R.id.ll_edit_warning);
            TextView idCardExpired = baseViewHolder.findViewById(R.id.tv_add_people_idCard_expired);
            // The position is read at edit time rather than captured at bind time, so it follows
            // rows that have moved; when getItem gives no person, the edit is dropped.
            int position = baseViewHolder.getAdapterPosition();
            InsuranceInfo.People people = getItem(position);
            if (people == null) {
                return;
            }
            switch (focusView.getId()) {
                case R.id.et_accident_people_name:
                    people.name = data;
                    break;
                case R.id.et_accident_people_id:
                    people.idCard = data.toUpperCase();
                    // An empty or invalid number shows the warning and stops here, so no birth
                    // date is parsed from it.
                    if (StringUtils.isBlank(people.idCard) || !IdCardValidator.isValidIdCard(people.idCard)) {
                        idCardWarning.setBackground(ContextCompat.getDrawable(baseViewHolder.getContext(), R.drawable.bg_corner_attation_light));
                        idCardExpired.setVisibility(View.VISIBLE);
                        break;
                    }

                    // The warning shows once the birth date plus validYears lies before now: a
                    // birth date of 1990-03-07 with validYears 60 gives a limit of 2050-03-07.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parseDateWithFormat(getBirthday(people.idCard), DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    calendar.add(Calendar.YEAR, validYears);

                    if (DateUtils.isBefore(calendar.getTime(), DateUtils.now())) {
                        idCardWarning.setBackground(ContextCompat.getDrawable(baseViewHolder.getContext(), R.drawable.bg_corner_attation_light));
                        idCardExpired.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing both the background and the label undoes a warning left from an
                        // earlier keystroke.
                        idCardWarning.setBackground(null);
                        idCardExpired.setVisibility(View.GONE);
                    }
                    break;
                case R.id.et_accident_people_phone:
                    people.phone = data;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only gaining focus updates the watcher, so the last focused field stays recorded after focus
     * leaves it.
     */
    private final View.OnFocusChangeListener focusListener = (v, hasFocus) -> onFocusChanged(v, hasFocus);

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            textWatcher.setFocusView(v);
        }
    }

    /**
     * Set only in the constructor; true means editable rows with add and remove controls, plus the
     * footer row.
     */
    private boolean showFooter;
    private int validYears;

    public InsurancePeopleAdapter(List<InsuranceInfo.People> peopleList, boolean showFooter, int validYears) {
        this.showFooter = showFooter;
        this.validYears = validYears;
        super.setData(peopleList);
    }

    @Override
    public int getItemCount() {
        return getRealCount() + (showFooter ? 1 : 0);
    }

    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accident_people_footer, parent, false);
        }
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accident_people, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only when showFooter is on; otherwise every position is
        // a person row.
        if (showFooter && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Editability is fixed when the holder is created, which works because showFooter never
        // changes after construction; footer holders skip this step.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) {
            EditText editName = baseViewHolder.findViewById(R.id.et_accident_people_name);
            EditText editIdCard = baseViewHolder.findViewById(R.id.et_accident_people_id);
            EditText editPhone = baseViewHolder.findViewById(R.id.et_accident_people_phone);
            if (showFooter) {
                baseViewHolder.findViewById(R.id.tv_accident_people_add).setVisibility(View.VISIBLE);

                editName.setEnabled(true);
                editIdCard.setEnabled(true);
                editPhone.setEnabled(true);

                baseViewHolder.findViewById(R.id.ib_accident_people_remove).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.findViewById(R.id.tv_accident_people_add).setVisibility(View.GONE);

                editName.setEnabled(false);
                editIdCard.setEnabled(false);
                editPhone.setEnabled(false);

                baseViewHolder.findViewById(R.id.ib_accident_people_remove).setVisibility(View.GONE);
            }
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int clickViewId;
        if (holder.getItemViewType() != 1) {
            InsuranceInfo.People people = getItem(position);
            EditText editName = holder.findViewById(R.id.et_accident_people_name);
            ViewGroup idCardWarning = holder.findViewById(R.id.ll_edit_warning);
            TextView idCardExpired = holder.findViewById(R.id.tv_add_people_idCard_expired);
            EditText editIdCard = holder.findViewById(R.id.et_accident_people_id);
            TextView tvValidateAfter = holder.findViewById(R.id.tv_accident_people_validate_after);
            EditText editPhone = holder.findViewById(R.id.et_accident_people_phone);
            // Each watcher is removed before setText and added back afterwards. Otherwise the
            // shared watcher would treat the bound text as an edit of whichever field has focus,
            // possibly in another row, and write it into that person.
            editName.removeTextChangedListener(textWatcher);
            editName.setText(people.name);
            editName.setTag(holder);
            editName.setOnFocusChangeListener(focusListener);
            editName.addTextChangedListener(textWatcher);

            editIdCard.removeTextChangedListener(textWatcher);
            editIdCard.setText(StringUtils.defaultIfNull(people.idCard, "").toUpperCase());
            // This check repeats the one in textWatcher, so a change to the rule belongs in both
            // places. In read-only mode the warning is cleared every time, so a recycled holder
            // carries no old warning.
            if (showFooter) {
                if (StringUtils.isBlank(people.idCard) || !IdCardValidator.isValidIdCard(people.idCard)) {
                    idCardWarning.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.bg_corner_attation_light));
                    idCardExpired.setVisibility(View.VISIBLE);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parseDateWithFormat(getBirthday(people.idCard), DateTimeType.YEAR_MONTH_DAY.getPattern()));
                    calendar.add(Calendar.YEAR, validYears);

                    if (DateUtils.isBefore(calendar.getTime(), DateUtils.now())) {
                        idCardWarning.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.bg_corner_attation_light));
                        idCardExpired.setVisibility(View.VISIBLE);
                    } else {
                        idCardWarning.setBackground(null);
                        idCardExpired.setVisibility(View.GONE);
                    }
                }
            } else {
                idCardWarning.setBackground(null);
                idCardExpired.setVisibility(View.GONE);
            }

            editIdCard.setTag(holder);
            editIdCard.setOnFocusChangeListener(focusListener);
            editIdCard.addTextChangedListener(textWatcher);

            tvValidateAfter.setText(people.expireStart);
            tvValidateAfter.setOnClickListener(holder);

            editPhone.removeTextChangedListener(textWatcher);
            editPhone.setText(people.phone);
            editPhone.setTag(holder);
            editPhone.setOnFocusChangeListener(focusListener);
            editPhone.addTextChangedListener(textWatcher);

            holder.findViewById(R.id.tv_accident_people_add).setOnClickListener(holder);
            // Person rows wire the remove button and the footer row wires the submit button, both
            // with the holder as click listener.
            clickViewId = R.id.ib_accident_people_remove;
        } else {
            clickViewId = R.id.btn_accident_submit;
        }
        holder.findViewById(clickViewId).setOnClickListener(holder);

    }
}
