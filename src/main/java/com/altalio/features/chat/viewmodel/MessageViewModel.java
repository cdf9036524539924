/*
 * Bindable model of one chat message: text, sender name, avatar, date, profile href, and whether
 * the message is the user's own. The constructor passes every value through its setter, so the
 * bindable ones fire change notifications as soon as they are set. goProfile opens the sender's
 * profile by href. equals and hashCode let two instances built from the same message compare
 * equal.
 */
package com.altalio.features.chat.viewmodel;

import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.viewModels.BaseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class MessageViewModel extends BaseViewModel {
    private String text;
    @Bindable
    public boolean isMine;
    private String name;
    private String avatar;
    private Date date;
    private String href;
    /**
     * Maximum characters per line for prepareText; longer words are cut into pieces of this width.
     */
    private int lineLength = 28;

    public MessageViewModel(String name, String text, Boolean isMy, String avatar, Date date, String href) {
        setDate(date);
        setAvatar(avatar);
        setName(name);
        setText(text);
        setMine(isMy);
        setHref(href);
    }

    public void goProfile() {
        // Own messages never open a profile. navigationService is not declared here, so it comes
        // from BaseViewModel.
        if (!isMine) navigationService.goProfile(href);
    }

    @Override
    public boolean equals(Object obj) {
        // href is left out of equality, so two messages that differ only in profile link are
        // equal.
        return obj instanceof MessageViewModel && Objects.equals(((MessageViewModel) obj).text, text)
                && Objects.equals(((MessageViewModel) obj).date, date)
                && Objects.equals(((MessageViewModel) obj).name, name)
                && Objects.equals(((MessageViewModel) obj).isMine, isMine)
                && Objects.equals(((MessageViewModel)obj).avatar, avatar);
    }

    /**
     * Splits on single spaces and skips empty tokens left by repeated spaces, cuts words longer
     * than lineLength into pieces, then packs the pieces into newline-ended lines. With lineLength
     * 28, a 60-character word gives l=60, piece [0,28), l=32; piece [28,56), l=4; then the
     * remaining piece [56,60).
     */
    private String prepareText(CharSequence text){
        String[] words = text.toString().split(" ");
        ArrayList<String> preparedWords = new ArrayList<>();
        int startPosition;

        for (String w : words){
            if (w == null || w.isEmpty()){ continue; }
            if (w.length() > lineLength){
                startPosition = 0;
                int l = w.length();
                while (l > lineLength) {
                    preparedWords.add(w.substring(startPosition, startPosition + lineLength));
                    l = Math.abs(l - lineLength);
                    startPosition += lineLength;
                }
                preparedWords.add(w.substring(startPosition, startPosition + l));
            } else {
                preparedWords.add(w);
            }
        }
        int i = 0;
        StringBuilder builder = new StringBuilder();
        while (i < preparedWords.size()-1){
            StringBuilder line = new StringBuilder();
            while (line.toString().length() < lineLength && i < preparedWords.size()-1){
                // A piece joins the line only if the line plus the piece stays within lineLength;
                // the trailing space is not counted because it is removed below.
                if (line.toString().length() + preparedWords.get(i).length() > lineLength) { break; }
                line.append(preparedWords.get(i)).append(" ");
                i++;
            }
            // Removes the space after the last piece of the line. Every piece is at most
            // lineLength long, so the first one always fits and the line is never empty here.
            line.deleteCharAt(line.length()-1);
            line.append("\n");
            builder.append(line);
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Both fields are also compared in equals, so equal messages share a hash; name and text
        // must be non-null or this throws.
        return name.hashCode() + text.hashCode();
    }


    @Bindable
    public String getText() {

        return text;
    }


    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BR.text);
    }

    /**
     * The Boolean is unboxed into the field, so a null argument throws NullPointerException.
     */
    public void setMine(Boolean mine) {
        isMine = mine;
        notifyPropertyChanged(BR.isMine);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    public Date getDate() {
        return date;
    }

    /**
     * Date and href are not bindable, so their setters send no notification.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getHref(){
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
