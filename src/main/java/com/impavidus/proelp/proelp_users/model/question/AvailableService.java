package main.java.com.impavidus.proelp.proelp_users.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A service bought for a question (Parse "Service"). serviceType is 1 for a chat follow-up, 2 for a
 * video call and 4 for an audio call; statusCode is 100 new, 200 paid or 400 failed. startTime and
 * expiresAt are epoch milliseconds, -1 for a call that is not scheduled yet. serviceIds holds the
 * three preferred slot times in milliseconds, -1 for an empty slot.
 */
public class AvailableService extends BaseModelWithId {

    private int serviceType;

    private double price;

    private String serviceName;

    private int quantity;

    private int statusCode;

    private long startTime;

    private long expiresAt;

    private ArrayList<Long> serviceIds;

    public AvailableService() {
    }

    public AvailableService(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The order or transaction id.
     */
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getName() {
        return getServiceName();
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatus() {
        return getStatusCode();
    }

    public void setStatus(int status) {
        setStatusCode(status);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public ArrayList<Long> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<Long> serviceIds) {
        this.serviceIds = serviceIds != null ? new ArrayList<Long>(serviceIds) : null;
    }

    public void setStartDate(Date startDate) {
        setUpdatedAt(startDate);
    }

    public void setServiceId(String serviceId) {
        setObjectId(serviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id and date go first; AvailableService(Parcel) reads in this same order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.serviceType);
        dest.writeDouble(this.price);
        dest.writeString(this.serviceName);
        dest.writeInt(this.quantity);
        dest.writeInt(this.statusCode);
        dest.writeLong(this.startTime);
        dest.writeLong(this.expiresAt);
        dest.writeList(this.serviceIds);
    }

    @SuppressWarnings("unchecked")
    protected AvailableService(Parcel in) {
        super(in);
        this.serviceType = in.readInt();
        this.price = in.readDouble();
        this.serviceName = in.readString();
        this.quantity = in.readInt();
        this.statusCode = in.readInt();
        this.startTime = in.readLong();
        this.expiresAt = in.readLong();
        // A list written as null is read back as null.
        this.serviceIds = in.readArrayList(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<AvailableService> CREATOR = new AvailableServiceParcelCreator();
}
