/*
 * Generic callback that passes a type code together with a value of type T when something is
 * confirmed.
 */
package yong.yunzhichuplayer.utils.ad;

public interface OnConfirmStrListener<T> {
    void onConfirmClick(int type, T t);
}
