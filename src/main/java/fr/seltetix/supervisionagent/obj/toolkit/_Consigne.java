package fr.seltetix.supervisionagent.obj.toolkit;

import fr.seltetix.supervisionagent.util.ChecksumGenerator;

import java.util.ArrayList;

public class _Consigne {

    private int id, externRef, user, type, priority, isToSend;
    private String title, description, versionKey, keyMd5;
    private long entryDate, validityDateStart, validityDateEnd, broadcastingDate, receiptDate, readDate, acceptDate;
    private boolean receipt, read, accept, permanent, hasJoinedFile, saved;
    private ArrayList<_ConsignePhone> consignePhones;
    private ArrayList<_Picture> pictures;

    public _Consigne() {
        this.title = "";
        this.description = "";
        this.versionKey = "";
        this.keyMd5 = "";
        this.permanent = true;
        this.consignePhones = new ArrayList<_ConsignePhone>();
        this.pictures = new ArrayList<_Picture>();
    }

    // Checksum of the fields sent by the server, used to detect changes
    public String getKeyMD5ForCheckUPdate(){
        return ChecksumGenerator.MD5gen(
                "" + this.getExternRef() + this.getTitle() + this.getDescription() + this.getType() +
                this.getPriority() + this.getEntryDate() + this.getValidityDateStart() +
                this.getValidityDateEnd() + this.getBroadcastingDate() + this.getUser() + this.getVersionKey()
        );
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getKeyMd5() {
        return keyMd5;
    }

    public void setKeyMd5(String keyMd5) {
        this.keyMd5 = keyMd5;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public long getValidityDateStart() {
        return validityDateStart;
    }

    public void setValidityDateStart(long validityDateStart) {
        this.validityDateStart = validityDateStart;
    }

    public long getValidityDateEnd() {
        return validityDateEnd;
    }

    public void setValidityDateEnd(long validityDateEnd) {
        this.validityDateEnd = validityDateEnd;
    }

    public long getBroadcastingDate() {
        return broadcastingDate;
    }

    public void setBroadcastingDate(long broadcastingDate) {
        this.broadcastingDate = broadcastingDate;
    }

    public long getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(long receiptDate) {
        this.receiptDate = receiptDate;
    }

    public long getReadDate() {
        return readDate;
    }

    public void setReadDate(long readDate) {
        this.readDate = readDate;
    }

    public long getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(long acceptDate) {
        this.acceptDate = acceptDate;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public boolean isHasJoinedFile() {
        return hasJoinedFile;
    }

    public void setHasJoinedFile(boolean hasJoinedFile) {
        this.hasJoinedFile = hasJoinedFile;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public ArrayList<_ConsignePhone> getConsignePhones() {
        return consignePhones;
    }

    public void setConsignePhones(ArrayList<_ConsignePhone> consignePhones) {
        this.consignePhones = consignePhones;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }
}
