// Stand-in for the shop's HTTP API that the app calls: the member's delivery addresses, through
// both the act/op endpoints and the legacy Bee ones (one address book behind both).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import shopserver.ShopServer.Req;
import shopserver.State.Address;
import shopserver.State.Member;

import static shopserver.Members.NOT_LOGGED_IN;
import static shopserver.Members.expired;
import static shopserver.ShopServer.beeFail;
import static shopserver.ShopServer.beeOk;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.ok;

final class Addresses {
    private final State st;
    private final Catalog areas;

    Addresses(ShopServer srv, Catalog areas) {
        this.st = srv.state;
        this.areas = areas;
        srv.act("member_address", "pri_addressList", this::list);
        srv.act("member_address", "pri_addressDel", this::del);
        srv.act("member_address", "pri_addressAdd", r -> save(r, false));
        srv.act("member_address", "pri_addressEdit", r -> save(r, true));
        srv.act("member_address", "pri_addressInfo", this::info);
        srv.bee("/ApiPersonal/address", this::beeList);
        srv.bee("/ApiPersonal/addressDel", this::beeDel);
        srv.bee("/ApiPersonal/addressDefault", this::beeDefault);
    }

    static JsonObject json(Address a) {
        return o("address_id", String.valueOf(a.address_id), "member_id", String.valueOf(a.member_id), "true_name", a.true_name,
                "area_id", String.valueOf(a.area_id), "city_id", String.valueOf(a.city_id), "area_info", a.area_info,
                "address", a.address, "tel_phone", a.tel_phone, "mob_phone", a.mob_phone, "is_default", a.is_default, "dlyp_id", "0");
    }

    private JsonObject bee(Address a) {
        return o("id", String.valueOf(a.address_id), "default_address", "1".equals(a.is_default) ? 1 : 0, "consignee", a.true_name,
                "accept_name", a.true_name, "province", String.valueOf(a.province_id), "city", String.valueOf(a.city_id),
                "district", String.valueOf(a.area_id), "province_name", areas.areaName(a.province_id),
                "city_name", areas.areaName(a.city_id), "district_name", areas.areaName(a.area_id), "address", a.address,
                "mobile", a.mob_phone, "telphone", a.tel_phone);
    }

    private Address own(Member m, int id) {
        Address a = st.addresses.get(id);
        return a != null && a.member_id == m.member_id ? a : null;
    }

    private JsonArray listOf(Member m, boolean bee) {
        JsonArray a = new JsonArray();
        for (Address x : st.addresses.values()) if (x.member_id == m.member_id) a.add(bee ? bee(x) : json(x));
        return a;
    }

    private void makeDefault(Address a) {
        for (Address x : st.addresses.values()) if (x.member_id == a.member_id) x.is_default = x == a ? "1" : "0";
    }

    private void remove(Address a) {
        st.addresses.remove(a.address_id);
        if ("1".equals(a.is_default)) {
            for (Address x : st.addresses.values()) {
                if (x.member_id == a.member_id) {
                    x.is_default = "1";
                    break;
                }
            }
        }
    }

    /** Fills an address from name/phone/county/address; the county's city and province come from the area tree. */
    private String fill(Address a, String name, String phone, int county, String address, String tel) {
        if (name.isEmpty()) return "请填写收货人";
        if (!phone.matches("1\\d{10}")) return "请填写正确的手机号";
        int city = areas.areaParent(county), province = city > 0 ? areas.areaParent(city) : -1;
        if (county <= 0 || city <= 0 || province <= 0) return "请选择所在地区";
        if (address.isEmpty()) return "请填写详细地址";
        a.true_name = name;
        a.mob_phone = phone;
        a.tel_phone = tel;
        a.area_id = county;
        a.city_id = city;
        a.province_id = province;
        a.area_info = areas.areaName(province) + " " + areas.areaName(city) + " " + areas.areaName(county);
        a.address = address;
        return null;
    }

    private Address store(Member m, Address a, boolean isNew, boolean dflt) {
        if (isNew) {
            a.address_id = ++st.nextId;
            a.member_id = m.member_id;
            boolean first = true;
            for (Address x : st.addresses.values()) first &= x.member_id != m.member_id;
            st.addresses.put(a.address_id, a);
            if (first) dflt = true;
        }
        if (dflt) makeDefault(a);
        return a;
    }

    private JsonObject list(Req r) {
        Member m = r.tokenMember();
        return m == null ? fail(NOT_LOGGED_IN) : ok(o("address_list", listOf(m, false)));
    }

    private JsonObject del(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Address a = own(m, r.n("address_id"));
        if (a == null) return fail("地址不存在");
        remove(a);
        return ok(o(), "删除成功");
    }

    private JsonObject info(Req r) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Address a = own(m, r.n("address_id"));
        return a == null ? fail("地址不存在") : ok(o("address_info", json(a)));
    }

    private JsonObject save(Req r, boolean edit) {
        Member m = r.tokenMember();
        if (m == null) return fail(NOT_LOGGED_IN);
        Address a = edit ? own(m, r.n("address_id")) : new Address();
        if (a == null) return fail("地址不存在");
        String err = fill(a, r.any("true_name", "name"), r.any("mob_phone", "phone", "mobile"), r.n("area_id", "county_id"),
                r.s("address"), r.s("tel_phone"));
        if (err != null) return fail(err);
        store(m, a, !edit, r.s("is_default").equals("1"));
        return ok(o("address_id", String.valueOf(a.address_id)), edit ? "修改成功" : "添加成功");
    }

    private JsonObject beeList(Req r) {
        Member m = r.sessionMember();
        return m == null ? expired() : beeOk(listOf(m, true));
    }

    private JsonObject beeDel(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Address a = own(m, r.n("id", "address_id"));
        if (a == null) return beeFail(101, "地址不存在");
        remove(a);
        return beeOk("");
    }

    private JsonObject beeDefault(Req r) {
        Member m = r.sessionMember();
        if (m == null) return expired();
        Address a = own(m, r.n("id", "address_id"));
        if (a == null) return beeFail(101, "地址不存在");
        makeDefault(a);
        return beeOk("");
    }
}
