/*
 * Holds one cartridge row: number, name and price fixed at construction, and an order flag that
 * the list adapter flips when its checkbox is ticked.
 */
package ru.jalravan.dima.cartridges;

class Cartridg {
    final Integer il_no;
    final String Item;
    final Integer Price;
    Boolean Order;

    Cartridg(Integer il_no, Integer price, String item, Boolean order) {
        this.il_no = il_no;
        Item = item;
        Price = price;
        Order = order;
    }

    Boolean getOrder() {
        return this.Order;
    }

    void setOrder(Boolean order) {
        this.Order = order;
    }

}
